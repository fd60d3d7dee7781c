/*
 * Starts sharing the current offline article, ignoring taps that come within 800 ms of the last
 * accepted one.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

class OfflineContentClickListener implements View.OnClickListener {
	long clickTime;
	final OfflineContent content;
	long lastClickTime;

	OfflineContentClickListener(OfflineContent offlinecontent) {
		content = offlinecontent;
		lastClickTime = 0L;
	}

	public void onClick(View view) {
		clickTime = System.currentTimeMillis();
		// ignore repeated clicks within 800 ms
		if (clickTime - lastClickTime >= 800L) {
			lastClickTime = clickTime;
			content.share(false, null);
		}
	}
}
