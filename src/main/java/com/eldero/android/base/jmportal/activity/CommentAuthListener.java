/*
 * Callback for the Sina authorization that runs before commenting. On success it repeats the reply
 * click, which now finds an authorization and opens the comment screen. Errors and cancellation
 * are ignored, so the user stays on the list.
 */
package com.eldero.android.base.jmportal.activity;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;

import java.util.HashMap;

/**
 * 评论前的新浪微博授权回调：授权成功后重新执行回复点击，打开评论页面。
 */
class CommentAuthListener implements WeiboActionListener {
	final CommentReplyClickListener replyClick;

	CommentAuthListener(CommentReplyClickListener replyClick) {
		this.replyClick = replyClick;
	}

	@Override
	public void onComplete(AbstractWeibo weibo, int action, HashMap<String, Object> res) {
		// The click touches views, so it is posted to the UI thread of the comment list, whatever
		// thread the callback arrives on.
		replyClick.commentList.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				replyClick.onClick(null);
			}
		});
	}

	@Override
	public void onError(AbstractWeibo weibo, int action, Throwable t) {
	}

	@Override
	public void onCancel(AbstractWeibo weibo, int action) {
	}
}
