/*
 * Steps the activity's web view back one page on click. When there is no history, the click does
 * nothing and the activity stays open.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

class NewMarkPoiBackClickListener implements View.OnClickListener {
	final NewMarkPoiActivity activity;

	NewMarkPoiBackClickListener(NewMarkPoiActivity newmarkpoiactivity) {
		activity = newmarkpoiactivity;
	}

	public void onClick(View view) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
	}
}
