/*
 * Applies search replies to MainSearch. A what of 123 means MainSearchService.arry holds a batch.
 * Under the searching flag the batch starts the list: the adapter is set, or the empty state shows
 * if nothing came back. Under the loadingMore flag it is appended and the adapter is notified. Any
 * other what counts as a failure: the empty state and a toast show and both flags are cleared.
 * arry is read without a null check, so a 123 message must come only after a list is in place.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.model.blf.MainSearchService;

/**
 * 根据url检索，消息队列数据获取处理
 */
class SearchResultHandler extends Handler {

	final MainSearch activity;

	SearchResultHandler(MainSearch activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) {
			activity.progressLayout.setVisibility(View.GONE);
			activity.pendingResults = MainSearchService.arry;
			if (activity.searching) {
				if (activity.pendingResults.size() > 0) {
					activity.emptyImage.setVisibility(View.INVISIBLE);
					activity.emptyTipText.setVisibility(View.INVISIBLE);
					activity.searchResults.addAll(activity.pendingResults);
					activity.resultList.setAdapter(activity.resultAdapter);
				} else {
					activity.emptyImage.setVisibility(View.VISIBLE);
					activity.emptyTipText.setVisibility(View.VISIBLE);
					activity.footerView.setVisibility(View.GONE);
					Toast.makeText(activity, "未能检索到任何信息", Toast.LENGTH_SHORT).show();
				}
				activity.searching = false;
			}
			if (activity.loadingMore) {
				if (activity.pendingResults.size() > 0) {
					activity.searchResults.addAll(activity.pendingResults);
					activity.resultAdapter.notifyDataSetChanged();
				} else {
					activity.footerView.setVisibility(View.GONE);
				}
				activity.loadingMore = false;
			}
			// Turned back on after every 123 reply, so a new search can start whether or not
			// results came back.
			activity.searchButton.setClickable(true);

			if (activity.pendingResults.size() > 0) {
				// A full page is read as a sign of more data: 20 or 40 results keep a clickable
				// load-more footer, while 13 hides it.
				if (activity.pendingResults.size() % 20 == 0) {
					activity.footerText.setVisibility(View.VISIBLE);
					activity.footerProgress.setVisibility(View.GONE);
					activity.footerView.setVisibility(View.VISIBLE);
					activity.footerView.setClickable(true);
				} else {
					activity.footerView.setVisibility(View.GONE);
				}

			}

		} else {
			activity.progressLayout.setVisibility(View.GONE);
			activity.emptyImage.setVisibility(View.VISIBLE);
			activity.emptyTipText.setVisibility(View.VISIBLE);
			Toast.makeText(activity, "未能检索到任何信息", Toast.LENGTH_SHORT).show();
			activity.searchButton.setClickable(true);
			activity.searching = false;
			activity.loadingMore = false;
			activity.footerView.setClickable(true);
		}
		super.handleMessage(msg);
	}

}
