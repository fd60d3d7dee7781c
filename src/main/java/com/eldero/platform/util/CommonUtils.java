/*
 * Loads images from a file cache, falling back to a background download that fills the cache. A
 * cache hit returns at once. A miss starts a new thread, downloads through a temp file, and posts
 * the result to the main thread.
 */
package com.eldero.platform.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonUtils {

	private static final int TIMEOUT = 10000;

	/** Receives a bitmap that loadBitmap had to download; null when the download failed. */
	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap, String imageUrl);
	}

	/**
	 * 返回缓存文件cacheFile中的图片；没有缓存时返回null，并在后台下载图片、保存到cacheFile，
	 * 然后在主线程回调callback。
	 */
	public Bitmap loadBitmap(final String imageUrl, final String cacheFile, final ImageCallback callback) {
		File file = new File(cacheFile);
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(cacheFile);
			// A cache file that exists but does not decode falls through to a fresh download.
			if (bitmap != null) {
				return bitmap;
			}
		}
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = download(imageUrl, cacheFile);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// callback is called without a null check, so it must be non-null whenever
						// the cache misses; it receives null on any download failure.
						callback.imageLoaded(bitmap, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}

	private static Bitmap download(String imageUrl, String cacheFile) {
		File file = new File(cacheFile);
		// The body goes to a sibling temp file and is then renamed into place, so cacheFile never
		// holds a half-written image: /c/a.png is written as /c/a.png.tmp first.
		String tempName = file.getName() + ".tmp";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			String dir = file.getAbsoluteFile().getParent();
			FileUtil.saveFile(conn.getInputStream(), dir, tempName);
			File temp = new File(dir, tempName);
			if (!temp.renameTo(file)) {
				temp.delete();
				return null;
			}
			return BitmapFactory.decodeFile(cacheFile);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
