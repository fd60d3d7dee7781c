/*
 * Wraps a ShareSDK platform object, which handles token validity and authorization, and sends
 * form-encoded POSTs carrying that platform's stored token. authorize installs the listener before
 * it starts. post blocks on the network, and both callers shown run it on a separate thread.
 */
package com.eldero.platform.weibo.api;

import android.content.Context;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 微博授权（经ShareSDK平台取得令牌）和带令牌的表单请求。
 */
public class WeiboAuth {

	private final AbstractWeibo weibo;

	public WeiboAuth(Context context, String platform) {
		weibo = AbstractWeibo.getWeibo(context, platform);
	}

	public boolean isAuthorized() {
		return weibo.isValid();
	}

	public void authorize(WeiboActionListener listener) {
		weibo.setWeiboActionListener(listener);
		weibo.authorize();
	}

	/** 以POST提交表单，参数为名、值交替；access_token自动附上。返回响应正文，HTTP出错时抛IOException */
	String post(String url, String... params) throws IOException {
		// String.valueOf turns a null token into the text null. Only values are URL-encoded; names
		// go in as given.
		StringBuilder form = new StringBuilder("access_token=").append(URLEncoder.encode(String.valueOf(weibo.getDb().getToken()), "UTF-8"));
		// Params are taken two at a time, so five params give two pairs and the fifth is dropped.
		for (int i = 0; i + 1 < params.length; i += 2) {
			form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Statuses of 400 and up are read from the error stream, which can be null, hence the
			// null check in the loop. That body then goes into the exception message.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			if (code >= 400) {
				throw new IOException("HTTP " + code + ": " + body.toString("UTF-8"));
			}
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
