/*
 * Handles a tap on the reply control of CommentList: when the client for commentList.weiboType is
 * authorized it opens the Comment activity with the type and commentList.commentId as extras;
 * otherwise it starts authorization and opens nothing on that tap.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.platform.weibo.api.WeiboClient;

/**
 * 
 * @desc 评论事件
 */
class CommentReplyClickListener implements android.view.View.OnClickListener {
	final CommentList commentList;

	// 构造方法
	CommentReplyClickListener(CommentList commentList) {
		this.commentList = commentList;
	}

	// 已授权时打开评论页面，否则先授权
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Type 1 checks the shared commentList.weiboAuth; every other value, not only 2, takes the
		// WeiboClient branch and sends weibotype 2.
		if (commentList.weiboType == 1) {
			if (commentList.weiboAuth.isAuthorized()) {
				intent.putExtra("weibotype", 1);
				intent.putExtra("comment_id", commentList.commentId);
				intent.setClass(commentList, Comment.class);
				commentList.startActivity(intent);
			} else {
				commentList.weiboAuth.authorize(new CommentAuthListener(this));
			}
		} else {
			WeiboClient wservice = new WeiboClient(
					commentList);
			if (wservice.isAuthorized()) {
				intent.putExtra("weibotype", 2);
				intent.putExtra("comment_id", commentList.commentId);
				intent.setClass(commentList, Comment.class);
				commentList.startActivity(intent);
			} else {
				wservice.authorize();
			}
		}
	}
}
