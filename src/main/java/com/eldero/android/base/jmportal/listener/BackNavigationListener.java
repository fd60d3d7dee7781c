/*
 * Closes the given activity on click. The from and bundle arguments are accepted but not stored,
 * so every instance behaves the same.
 */
package com.eldero.android.base.jmportal.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 返回按钮：关闭来源为from的页面，回到打开它的界面。
 */
public class BackNavigationListener implements View.OnClickListener {

	private final Activity activity;

	public BackNavigationListener(String from, Activity activity, Bundle bundle) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
