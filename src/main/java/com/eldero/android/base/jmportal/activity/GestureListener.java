/*
 * Toggles the owner's topBar between VISIBLE and GONE on each confirmed single tap, reading
 * owner.topBar directly, so PictureModel must set that field before any tap arrives.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 单击图片显示或隐藏顶部标题栏。
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final PictureModel owner;

	GestureListener(PictureModel owner) {
		this.owner = owner;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		owner.topBar.setVisibility(owner.topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		return true;
	}
}
