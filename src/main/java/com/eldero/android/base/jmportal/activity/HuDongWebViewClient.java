/*
 * Keeps every clicked link inside the same WebView and drives the loading UI of WebViewHuDong.
 * onPageStarted shows the overlay and starts a fresh timer that, after activity.timeout
 * milliseconds, posts LOAD_TIMEOUT to activity.handler. onPageFinished cancels that timer and
 * hides the overlay. The timer is shared with the activity through its timer field.
 */
package com.eldero.android.base.jmportal.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * WebViewHuDong的页面加载：链接在本页打开，加载中显示进度，超过timeout仍未加载完时交给handler处理
 */
class HuDongWebViewClient extends WebViewClient {
	final WebViewHuDong activity;

	HuDongWebViewClient(WebViewHuDong activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps the navigation in this WebView instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.VISIBLE);
		// Cancels any earlier page's timer first, so only the newest load can report a timeout.
		cancelTimer();
		activity.timer = new Timer();
		activity.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The task runs on the Timer's thread, so it only posts a message; the handler
				// then changes views on its own thread.
				activity.handler.sendEmptyMessage(HuDongHandler.LOAD_TIMEOUT);
			}
		}, activity.timeout);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		cancelTimer();
		activity.loadingLayout.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.GONE);
	}

	/**
	 * Null check and reset make repeated cancels harmless; onPageFinished may run without a timer
	 * or after one was already cleared.
	 */
	private void cancelTimer() {
		if (activity.timer != null) {
			activity.timer.cancel();
			activity.timer = null;
		}
	}
}
