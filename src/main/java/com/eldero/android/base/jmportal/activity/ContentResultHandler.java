/*
 * Applies two kinds of messages to MainsearchContent. A what of 1 marks the current article as
 * collected. A what of 123 appends the batch in MainSearchService.arry to the article pager.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.model.blf.MainSearchService;
import com.eldero.zjws.activity.R;

/**
 * 收藏状态及加载更多文章的消息队列数据处理
 */
class ContentResultHandler extends Handler {
	
	final MainsearchContent activity;
	
	ContentResultHandler(MainsearchContent activity) {
		this.activity=activity;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		// 收藏成功后修改收藏的图片
		if (msg.what == 1) {
			// 显示当前内容的收藏图片
			activity.collectButton.setImageResource(R.drawable.article_collect_press);
		}

		if (msg.what == 123) {
			activity.newResults = MainSearchService.arry;
			if (activity.newResults != null && activity.newResults.size() > 0) {
				for (int i = 0; i < activity.newResults.size(); i++) {
					// One false flag per new article keeps pageLoadedFlags aligned by index with
					// articleList, which ArticlePageChangeListener reads by page position.
					activity.pageLoadedFlags.add(false);
				}
				activity.articleList.addAll(activity.newResults);
				activity.pagerAdapter.notifyDataSetChanged();
				activity.totalCount = activity.articleList.size();
				activity.newCount = activity.newResults.size();

				if (activity.newCount == 0) {
					activity.hasMore = false;
				} else {
					activity.hasMore = true;
				}

			}
			activity.loadingProgress.setVisibility(View.GONE);
			activity.loadingText.setVisibility(View.GONE);
			// Runs even when the batch is null or empty, so the next swipe to the last page can
			// request again.
			activity.loadComplete = true;
		}
		super.handleMessage(msg);
	}

}
