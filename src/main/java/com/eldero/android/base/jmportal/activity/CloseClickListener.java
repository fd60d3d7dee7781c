/*
 * Closes the OfflineDownload screen it was built for when the bound view is clicked.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 离线下载页的返回按钮：关闭页面。
 */
class CloseClickListener implements View.OnClickListener {
	final OfflineDownload owner;

	CloseClickListener(OfflineDownload owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		owner.finish();
	}
}
