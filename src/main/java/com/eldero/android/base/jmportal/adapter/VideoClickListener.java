/*
 * Opens one item's video by sending its address, typed as video, to whatever app can view it. The
 * address is looked up in the adapter's items when the button is clicked.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 图片新闻的视频按钮：把该项的视频地址交给播放器。
 */
class VideoClickListener implements View.OnClickListener {
	final PictureModelPagerAdapter adapter;
	private final int position;

	VideoClickListener(PictureModelPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The position is used at click time, so it must still be a valid index into items then.
		intent.setDataAndType(Uri.parse(adapter.items.get(position).getVc_infovideopath()), "video/*");
		adapter.activity.startActivity(intent);
	}
}
