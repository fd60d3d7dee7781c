/*
 * Passes single taps on an OfflineContent page to the page script fun(x, y). The coordinates are
 * divided by screen density to turn physical pixels into CSS pixels.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 离线正文页的点击：交给页面脚本fun(x, y)，由它判断点中的是否为图片。
 */
class ContentGestureListener extends GestureDetector.SimpleOnGestureListener {
	final OfflineContent content;

	ContentGestureListener(OfflineContent content) {
		this.content = content;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		WebView webView = content.pagerAdapter == null ? null : content.pagerAdapter.getCurrentWebView();
		if (webView != null) {
			float density = content.getResources().getDisplayMetrics().density;
			// A tap at 300,450 pixels on a density 1.5 screen calls fun(200,300).
			webView.loadUrl("javascript:fun(" + (int) (e.getX() / density) + "," + (int) (e.getY() / density) + ")");
		}
		// Returning false leaves the tap unconsumed.
		return false;
	}
}
