/*
 * Reuses ContentCommentList's paging, but fetches a microblog's comments by comment_id, 20 per
 * page. The write button gets CommentReplyClickListener in place of the article comment form.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.view.View;

import com.eldero.model.blf.ContentService;
import com.eldero.model.entity.CommentEntity;
import com.eldero.platform.weibo.api.WeiboAuth;

import java.util.ArrayList;

/**
 * 微博（comment_id）的评论列表，每页20条；"回复"按weibotype经新浪或腾讯微博发表评论。
 */
public class CommentList extends ContentCommentList {

	int weiboType;
	String commentId;
	WeiboAuth weiboAuth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		weiboType = getIntent().getIntExtra("weibotype", 1);
		commentId = getIntent().getStringExtra("comment_id");
		weiboAuth = new WeiboAuth(this, "SinaWeibo");
		pageSize = 20;
		// The fields are set before super.onCreate, because that call installs writeClickListener
		// and starts loadPage(1), which relies on commentId and pageSize.
		super.onCreate(savedInstanceState);
	}

	@Override
	View.OnClickListener writeClickListener() {
		return new CommentReplyClickListener(this);
	}

	@Override
	ArrayList<CommentEntity> fetchPage(int page) {
		return new ContentService().getWeiboComments(commentId, page);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 each time the screen comes back, for example after a reply. It is
		// skipped on the first resume, while page is still 0 because the first load has not
		// finished.
		if (adapter != null && page > 0) {
			loadPage(1);
		}
	}
}
