/*
 * Adapts CommonUtils.loadBitmap to a callback that also receives the target ImageView. A single
 * shared instance is created lazily under the class lock and keeps one CommonUtils.
 */
package com.eldero.update;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.platform.util.CommonUtils;

/**
 * 带文件缓存的图片加载，由CommonUtils.loadBitmap完成。
 */
public class ImageLoader {

	private static ImageLoader instance;
	private final CommonUtils loader = new CommonUtils();

	/** 图片下载完成（失败时bitmap为null）后在主线程回调 */
	public interface ImageLoadCallback {
		void onImageLoaded(Bitmap bitmap, String url, ImageView view);
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * 返回缓存文件cacheFile中的图片；没有缓存时返回null，在后台下载并保存到cacheFile，然后回调callback。
	 */
	public Bitmap loadImage(String cacheFile, String url, final ImageView view, final ImageLoadCallback callback) {
		// The anonymous callback captures view and callback so the caller's view is handed back
		// with the bitmap and URL.
		return loader.loadBitmap(url, cacheFile, new CommonUtils.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap bitmap, String imageUrl) {
				callback.onImageLoaded(bitmap, imageUrl, view);
			}
		});
	}
}
