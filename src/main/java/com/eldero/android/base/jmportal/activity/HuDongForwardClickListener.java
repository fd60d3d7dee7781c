/*
 * Click handler that moves the WebViewHuDong's webView one entry forward in its history when a
 * forward entry exists.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * WebViewHuDong前进按钮：到浏览历史的下一页
 */
class HuDongForwardClickListener implements View.OnClickListener {
	final WebViewHuDong activity;

	HuDongForwardClickListener(WebViewHuDong activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without this check a click at the end of the history does nothing.
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}
