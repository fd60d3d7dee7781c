/*
 * Wraps a UserGuid page; handle() finishes it to close the guide.
 */
package com.eldero.android.base.jmportal.activity.helper;

import com.eldero.android.base.jmportal.activity.UserGuid;

/**
 * 从版本检查打开的引导页按返回键：回到打开它的页面。
 */
public class BackKeyHandler {

	private final UserGuid guide;

	public BackKeyHandler(UserGuid guide) {
		this.guide = guide;
	}

	public void handle() {
		guide.finish();
	}
}
