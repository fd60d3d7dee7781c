/*
 * Closes the activity that shows the web page when its close control is clicked, whatever the web
 * view's history holds.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

class NewMarkPoiCloseClickListener implements View.OnClickListener {
	final NewMarkPoiActivity activity;

	NewMarkPoiCloseClickListener(NewMarkPoiActivity newmarkpoiactivity) {
		activity = newmarkpoiactivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
