/*
 * Stores the view returned by the street-view SDK as the activity's overlay and inserts it into
 * the layout, filling the parent.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.view.ViewGroup;

/**
 * 把街景 SDK 返回的视图放进页面，在占位图之下
 */
class StreetViewReturnRunnable implements Runnable {
	final StreetView activity;
	final View view;

	StreetViewReturnRunnable(StreetView activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		activity.overlay = view;
		// Index 0 makes it the first child, so it is drawn beneath the layout's existing children,
		// such as the placeholder image.
		activity.layout.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
