package com.eldero.android.base.jmportal.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.platform.util.CommonUtils;

/**
 * Puts a picture that arrived after its page was built on the page's ImageView. A failed download
 * leaves the view as it is.
 */
class PictureLoadCallback implements CommonUtils.ImageCallback {

	final PictureModelPagerAdapter adapter;
	private final ImageView imageView;

	PictureLoadCallback(PictureModelPagerAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void imageLoaded(Bitmap bitmap, String imageUrl) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
