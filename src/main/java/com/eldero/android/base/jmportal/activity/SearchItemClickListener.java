/*
 * Opens MainsearchContent for the tapped search result with request code 3. It passes the whole
 * result list, the tapped position, the current page count and the keyword.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索结果列表项点击 监听器
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final MainSearch activity;

	SearchItemClickListener(MainSearch activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("infolist", activity.searchResults);
		// The receiving activity must read this exact key name.
		intent.putExtra("positon", position);
		intent.putExtra("count", activity.currentPage);
		intent.putExtra("keyword", activity.keyword);
		intent.setClass(activity, MainsearchContent.class);
		activity.startActivityForResult(intent, 3);

	}

}
