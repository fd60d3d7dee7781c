/*
 * Keeps the picture news title in step with the pager: each page selection shows the vc_infotitle
 * of the owner's info at that position, and scroll callbacks do nothing.
 */
package com.eldero.android.base.jmportal.activity;

import android.support.v4.view.ViewPager;

/**
 * 图片新闻翻页时把标题换成当前图片的标题。
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PictureModel owner;

	PageChangeListener(PictureModel owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		// position must be a valid index into owner.infos.
		owner.titleText.setText(owner.infos.get(position).vc_infotitle);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
