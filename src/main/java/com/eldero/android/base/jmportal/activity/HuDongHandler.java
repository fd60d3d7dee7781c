/*
 * Receives the load timeout message posted by HuDongWebViewClient's timer. If the page is still
 * unfinished, it stops loading, hides the loading overlay and progress bar, and shows the network
 * warning.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.zjws.activity.R;

/**
 * WebViewHuDong的加载超时：页面仍未加载完时停止加载，隐藏进度并提示
 */
class HuDongHandler extends Handler {
	static final int LOAD_TIMEOUT = 1;
	final WebViewHuDong activity;

	HuDongHandler(WebViewHuDong activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress check makes a timeout that arrives after the page already reached 100 do
		// nothing.
		if (msg.what == LOAD_TIMEOUT && activity.webView.getProgress() < 100) {
			activity.webView.stopLoading();
			activity.loadingLayout.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			Toast.makeText(activity, activity.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
		}
	}
}
