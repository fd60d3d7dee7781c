/*
 * Result callback for posting a comment. On success it shows a toast and closes the Comment screen
 * held by the submit listener. On failure it only shows a toast, and the typed text stays for
 * another try.
 */
package com.eldero.android.base.jmportal.activity;

import android.widget.Toast;

import com.eldero.platform.weibo.api.RequestListener;

/**
 * 新浪微博发表评论的回调：成功时提示并关闭评论页面。
 */
class CommentRequestListener implements RequestListener {
	final CommentSubmitListener submitListener;

	CommentRequestListener(CommentSubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public void onComplete(String response) {
		final Comment comment = submitListener.comment;
		// Toasts and finish must run on the UI thread, so both are posted with runOnUiThread.
		comment.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(comment, "评论成功", Toast.LENGTH_SHORT).show();
				comment.finish();
			}
		});
	}

	@Override
	public void onError(Exception e) {
		final Comment comment = submitListener.comment;
		comment.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(comment, "评论失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
