/*
 * Hides OfflineDownload's settings popup, then starts the download through startDownload.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 设置弹出框中的下载项：收起弹出框并开始下载。
 */
class StartDownloadClickListener implements View.OnClickListener {
	final OfflineDownload owner;

	StartDownloadClickListener(OfflineDownload owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		owner.popWindow.setVisibility(View.GONE);
		owner.startDownload();
	}
}
