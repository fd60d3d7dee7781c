/*
 * Opens the comment screen for the current article, passing its title as the "infotitle" extra and
 * picking the target activity from the shared ContentService.commentNum.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.model.blf.ContentService;

/**
 * 评论栏点击事件
 */
class CommentClickListener implements View.OnClickListener {

	final MainsearchContent activity;

	CommentClickListener(MainsearchContent activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent commentedIntent = new Intent();
		commentedIntent.putExtra("infotitle", activity.articleList.get(activity.viewPager.getCurrentItem()).getTitle());
		// A value of "0" goes to ContentCommentary; any other value, null included, opens
		// ContentCommentList.
		if ("0".equals(ContentService.commentNum)) {
			commentedIntent.setClass(activity, ContentCommentary.class);
		} else {
			commentedIntent.setClass(activity, ContentCommentList.class);
		}
		activity.startActivityForResult(commentedIntent, 0);

	}

}
