/*
 * Posts a comment to the Tencent Weibo t/comment endpoint through WeiboAuth, which adds the stored
 * token, and exposes that platform's authorization check and start.
 */
package com.eldero.platform.weibo.api;

import android.content.Context;

/**
 * 腾讯微博：授权和发表评论（t/comment）。
 */
public class WeiboClient {

	static final String COMMENT_URL = "http://open.t.qq.com/api/t/comment";

	private final WeiboAuth auth;

	public WeiboClient(Context context) {
		auth = new WeiboAuth(context, "TencentWeibo");
	}

	public boolean isAuthorized() {
		return auth.isAuthorized();
	}

	public void authorize() {
		auth.authorize(null);
	}

	/** 发表评论，返回接口的JSON；请求在单独的线程上进行，本方法等它完成 */
	public String sendComment(final String text, final String id) throws Exception {
		final String[] result = new String[1];
		final Exception[] error = new Exception[1];
		// The worker writes into one-element arrays that the caller reads after join; join makes
		// those writes visible to the caller.
		Thread request = new Thread() {
			@Override
			public void run() {
				try {
					result[0] = auth.post(COMMENT_URL, "format", "json", "content", text, "reid", id);
				} catch (Exception e) {
					error[0] = e;
				}
			}
		};
		request.start();
		request.join();
		if (error[0] != null) {
			throw error[0];
		}
		return result[0];
	}
}
