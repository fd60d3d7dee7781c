/*
 * Finishes an image load for a home grid tile: the loaded bitmap goes on the target ImageView, or
 * the homedefault drawable when the load gave null.
 */
package com.eldero.android.base.jmportal.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.update.ImageLoader;
import com.eldero.zjws.activity.R;

class HomeImageCallback implements ImageLoader.ImageLoadCallback {

    final HomeGridAdapter adapter;

    HomeImageCallback(HomeGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String imageUrl, ImageView view) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(R.drawable.homedefault);
        }
    }

}
