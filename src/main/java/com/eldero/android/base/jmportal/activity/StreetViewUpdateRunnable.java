/*
 * Runs once street view has loaded: hides the placeholder image, and shows the overlay only if
 * StreetViewReturnRunnable has already stored one.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 街景加载完成：隐藏占位图，显示街景
 */
class StreetViewUpdateRunnable implements Runnable {
	final StreetView activity;

	StreetViewUpdateRunnable(StreetView activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.image.setVisibility(View.GONE);
		if (activity.overlay != null) {
			activity.overlay.setVisibility(View.VISIBLE);
		}
	}
}
