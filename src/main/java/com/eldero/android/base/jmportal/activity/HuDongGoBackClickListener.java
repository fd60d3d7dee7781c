/*
 * Click handler that moves the WebViewHuDong's webView one entry back in its history when an
 * earlier entry exists.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * WebViewHuDong后退按钮：回到浏览历史的上一页
 */
class HuDongGoBackClickListener implements View.OnClickListener {
	final WebViewHuDong activity;

	HuDongGoBackClickListener(WebViewHuDong activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// On the first page of the history the click does nothing and the activity stays open.
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
	}
}
