/*
 * Applies a chosen font size by setting the static ContentPagerAdapter.fontSize and then attaching
 * the adapter again, so the pages are rebuilt with the new size.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;

/**
 * 字体设置项点击事件
 */
class FontSizeSelectListener implements DialogInterface.OnClickListener {

	final FontSizeClickListener fontSizeClick;

	FontSizeSelectListener(FontSizeClickListener fontSizeClick) {
		this.fontSizeClick = fontSizeClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 数组脚标从0开始，0为22，1为19，2为17,3为15。 设置字体大小最小为15，最大为22
		SharedPreferences settingPreference = fontSizeClick.activity.getSharedPreferences("weimenhu",
				MainsearchContent.MODE_PRIVATE);
		// A saved "font_pos" preference takes precedence; the tapped index which is used only when
		// no value is stored.
		int fontPos = settingPreference.getInt("font_pos", which);
		// Positions outside 0–3 leave fontSize unchanged.
		switch (fontPos) {
		case 0:
			ContentPagerAdapter.fontSize = "22px";
			break;
		case 1:
			ContentPagerAdapter.fontSize = "19px";
			break;
		case 2:
			ContentPagerAdapter.fontSize = "17px";
			break;
		case 3:
			ContentPagerAdapter.fontSize = "15px";
			break;
		}
		// Setting the adapter again puts the pager back on page 0, so the stored currentPosition
		// is restored right after.
		fontSizeClick.activity.viewPager.setAdapter(fontSizeClick.activity.pagerAdapter);
		fontSizeClick.activity.viewPager.setCurrentItem(fontSizeClick.activity.currentPosition);
		fontSizeClick.activity.currentPosition = fontSizeClick.activity.viewPager.getCurrentItem();
	}

}
