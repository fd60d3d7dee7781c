/*
 * Tracks whether the user is dragging the guide pager. When a drag finds the pager already resting
 * on the last page, it sends a back key press to the guide screen.
 */
package com.eldero.android.base.jmportal.listener;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.eldero.android.base.jmportal.activity.UserGuid;

/**
 * 在最后一张引导图上继续向后翻时离开引导页，与返回键相同。
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	private final UserGuid guide;
	private final int[] images;
	private final ViewPager pager;
	private boolean dragging;

	public GuidePageChangeListener(UserGuid guide, int[] images, ViewPager pager, String tab) {
		this.guide = guide;
		this.images = images;
		this.pager = pager;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Offset 0 on the last page, with the current item still the last one, means the drag
		// could not move any further forward.
		if (dragging && position == images.length - 1 && positionOffsetPixels == 0
				&& pager.getCurrentItem() == images.length - 1) {
			// dragging is cleared before the key is sent, so one drag sends only one back press.
			dragging = false;
			guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
	}
}
