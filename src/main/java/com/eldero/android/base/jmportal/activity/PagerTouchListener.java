/*
 * Passes each touch on the picture pager to the owner's gesture detector and returns its result,
 * so a handled gesture consumes the event.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 把图片新闻翻页区的触摸交给手势识别。
 */
class PagerTouchListener implements View.OnTouchListener {
	final PictureModel owner;

	PagerTouchListener(PictureModel owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return owner.gestureDetector.onTouchEvent(event);
	}
}
