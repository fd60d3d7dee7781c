/*
 * Swaps the footer text for a progress indicator and calls MainSearch.loadMore;
 * SearchResultHandler resets the footer when the results come back.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 加载更多 点击事件 监听器
 */
class LoadMoreClickListener implements View.OnClickListener {

	final MainSearch activity;

	LoadMoreClickListener(MainSearch activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.footerText.setVisibility(View.GONE);
		activity.footerProgress.setVisibility(View.VISIBLE);
		activity.loadMore();

	}

}
