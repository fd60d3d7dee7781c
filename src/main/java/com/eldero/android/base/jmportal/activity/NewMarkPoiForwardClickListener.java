/*
 * Moves the activity's web view forward one page on click, but only when forward history exists;
 * otherwise the click is ignored.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

class NewMarkPoiForwardClickListener implements View.OnClickListener {
	final NewMarkPoiActivity activity;

	NewMarkPoiForwardClickListener(NewMarkPoiActivity newmarkpoiactivity) {
		activity = newmarkpoiactivity;
	}

	public void onClick(View view) {
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}
