/*
 * Opens the share UI through showShare(false, null) at most once per 800 ms of clicks.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 去抖动处理点击事件
 */
class DebounceClickListener implements View.OnClickListener {

	long clickTime;
	long lastClickTime;
	final MainsearchContent activity;

	DebounceClickListener(MainsearchContent activity) {
		this.activity = activity;
		this.lastClickTime = 0;
	}

	@Override
	public void onClick(View v) {
		clickTime = System.currentTimeMillis();
		// 两次点击间隔不足800毫秒时忽略
		if (clickTime - lastClickTime >= 800) {
			// Only accepted clicks move lastClickTime; clicks at t, t+500 and t+900 ms accept the
			// first and third.
			lastClickTime = clickTime;
			activity.showShare(false, null);
		}

	}

}
