/*
 * Sends a Sina Weibo comments/create request on a new background thread and reports through the
 * listener, which runs on that thread, not the caller's.
 */
package com.eldero.platform.weibo.api;

import android.content.Context;

/**
 * 新浪微博评论接口 comments/create。
 */
public class WeiboCommentApi {

	static final String COMMENT_URL = "http://api.weibo.com/2/comments/create.json";

	private final WeiboAuth auth;

	public WeiboCommentApi(Context context) {
		auth = new WeiboAuth(context, "SinaWeibo");
	}

	/** 在后台发表评论，结果交给listener */
	public void sendComment(final String comment, final long id, final boolean commentOri, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					// commentOri travels as 1 or 0 in comment_ori. If onComplete itself throws,
					// onError is called as well.
					listener.onComplete(auth.post(COMMENT_URL, "comment", comment, "id", String.valueOf(id),
							"comment_ori", commentOri ? "1" : "0"));
				} catch (Exception e) {
					listener.onError(e);
				}
			}
		}.start();
	}
}
