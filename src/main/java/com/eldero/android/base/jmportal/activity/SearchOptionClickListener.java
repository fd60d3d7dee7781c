/*
 * Hands every click, with the clicked view, to MainSearch's popupHelper.handleClick and does
 * nothing else.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 搜索选项 点击事件
 */
class SearchOptionClickListener implements View.OnClickListener {

	final MainSearch activity;

	SearchOptionClickListener(MainSearch activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupHelper.handleClick(v);

	}

}
