/*
 * Starts the offline download on the OfflineDownload screen when the bound view is clicked.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 开始下载按钮。
 */
class DownloadClickListener implements View.OnClickListener {
	final OfflineDownload owner;

	DownloadClickListener(OfflineDownload owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		owner.startDownload();
	}
}
