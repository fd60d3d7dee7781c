/*
 * Click handler for the offline content font dialog: it sets the static font size read by the
 * content pager adapter, then rebuilds the pager so its pages render with the new size.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.eldero.android.base.jmportal.adapter.OfflineContentPagerAdapter;

/**
 * 离线正文的字号选择：0为22px，1为19px，2为17px，3为15px；重建页面后回到原来的页。
 */
class OfflineContentFontSizeListener implements DialogInterface.OnClickListener {
	final OfflineContentFontClickListener fontClick;

	OfflineContentFontSizeListener(OfflineContentFontClickListener fontClick) {
		this.fontClick = fontClick;
	}

	public void onClick(DialogInterface dialog, int which) {
		OfflineContent content = fontClick.content;
		SharedPreferences prefs = content.getSharedPreferences("weimenhu", OfflineContent.MODE_PRIVATE);
		// The size follows the saved font_pos preference; the clicked index which is used only
		// when nothing is stored, and a value outside 0 to 3 leaves the size unchanged.
		switch (prefs.getInt("font_pos", which)) {
		case 0:
			OfflineContentPagerAdapter.fontSize = "22px";
			break;
		case 1:
			OfflineContentPagerAdapter.fontSize = "19px";
			break;
		case 2:
			OfflineContentPagerAdapter.fontSize = "17px";
			break;
		case 3:
			OfflineContentPagerAdapter.fontSize = "15px";
			break;
		}
		// Setting the adapter again recreates the pages and resets the position, so the current
		// page is saved first and restored after.
		int current = content.contentPager.getCurrentItem();
		content.contentPager.setAdapter(content.pagerAdapter);
		content.contentPager.setCurrentItem(current);
	}
}
