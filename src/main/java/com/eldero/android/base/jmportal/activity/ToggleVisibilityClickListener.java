/*
 * Settings button on OfflineDownload: a visible popup is set GONE and anything else, including
 * INVISIBLE, becomes VISIBLE, so each tap flips it.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 离线下载页的设置按钮：显示或隐藏设置弹出框。
 */
class ToggleVisibilityClickListener implements View.OnClickListener {
	final OfflineDownload owner;

	ToggleVisibilityClickListener(OfflineDownload owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		if (owner.popWindow.getVisibility() == View.VISIBLE) {
			owner.popWindow.setVisibility(View.GONE);
		} else {
			owner.popWindow.setVisibility(View.VISIBLE);
		}
	}
}
