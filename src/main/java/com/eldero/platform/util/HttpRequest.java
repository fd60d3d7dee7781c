/*
 * Performs blocking GET requests through HttpURLConnection, and offers an async wrapper that runs
 * fetch on a new thread and posts its text to the main looper. Every failure path, from a non-200
 * status to any exception, returns the same marker string.
 */
package com.eldero.platform.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET requests. A failed or timed-out request answers "outime".
 */
public class HttpRequest {

	private static final String TIMEOUT_RESULT = "outime";
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 15000;

	private HttpRequest() {
	}

	/** 同步GET请求，返回响应内容；失败或超时返回"outime" */
	public static String fetch(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("GET");
			// Any non-200 status, 404 and 500 alike, returns the same marker as a timeout.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return TIMEOUT_RESULT;
			}
			InputStream in = conn.getInputStream();
			try {
				// An unknown charset name throws here, and the catch below turns that into
				// "outime".
				return new String(readAll(in), charsetOf(conn.getContentType()));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return TIMEOUT_RESULT;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 异步GET请求，在主线程通过callback.success返回响应内容 */
	public static void fetchAsync(final String url, final int requestCode, final ResponseCallback callback) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// fetch runs on the worker thread; only the callback runs on the main thread.
				final String content = fetch(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.success(content);
					}
				});
			}
		}.start();
	}

	/** 发送GET请求，不处理响应 */
	public static void request(String url) {
		// Blocks the calling thread just as fetch does; the response text, or the marker, is
		// discarded.
		fetch(url);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					// For text/html; charset="GBK" this yields GBK; with no charset part, UTF-8 is
					// used.
					return part.substring("charset=".length()).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}
}
