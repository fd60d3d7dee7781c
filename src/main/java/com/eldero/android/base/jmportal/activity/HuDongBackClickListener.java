/*
 * Click handler that finishes its WebViewHuDong, closing the page whatever its browsing history.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * WebViewHuDong返回按钮：关闭页面
 */
class HuDongBackClickListener implements View.OnClickListener {
	final WebViewHuDong activity;

	HuDongBackClickListener(WebViewHuDong activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
