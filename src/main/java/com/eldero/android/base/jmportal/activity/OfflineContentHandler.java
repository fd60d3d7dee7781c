/*
 * Handles messages for the offline content page on the handler's thread; only what 1 has an
 * effect, switching the collect button to its pressed image, and other codes are ignored.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.zjws.activity.R;

/**
 * 离线正文页的消息：1为当前稿件已收藏。
 */
class OfflineContentHandler extends Handler {
	final OfflineContent content;

	OfflineContentHandler(OfflineContent content) {
		this.content = content;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			content.collectButton.setImageResource(R.drawable.article_collect_press);
		}
	}
}
