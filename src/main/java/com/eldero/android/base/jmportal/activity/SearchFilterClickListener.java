/*
 * Builds a new SearchKeywordPopup for MainSearch, tied to its searchEdit field, and shows it; each
 * click makes a fresh popup.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

import com.eldero.android.base.jmportal.activity.widget.SearchKeywordPopup;

/**
 * 过滤按钮点击事件
 */
class SearchFilterClickListener implements View.OnClickListener {

	final MainSearch activity;

	SearchFilterClickListener(MainSearch activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SearchKeywordPopup popupSearch = new SearchKeywordPopup(activity, activity.searchEdit);
		popupSearch.show();
	}

}
