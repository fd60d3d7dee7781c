/*
 * Shows each non-null image the list's ImageLoader delivers on its ImageView and plays the pic_in
 * animation from the adapter's activity; a null bitmap leaves the view unchanged.
 */
package com.eldero.android.base.jmportal.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eldero.zjws.activity.R;

class ImageFadeListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final InfoListAdapter adapter;

	ImageFadeListener(InfoListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			((ImageView) view).setImageBitmap(loadedImage);
			view.setAnimation(AnimationUtils.loadAnimation(adapter.activity ,R.anim.pic_in));
		}

	}
	
}
