/*
 * Handler that keeps a reference to its OfflineDownload screen and overrides no message handling.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;

/**
 * 离线下载页的消息处理器（OfflineDownload.handler）。
 */
class DownloadCountdownHandler extends Handler {
	final OfflineDownload owner;

	DownloadCountdownHandler(OfflineDownload owner) {
		this.owner = owner;
	}
}
