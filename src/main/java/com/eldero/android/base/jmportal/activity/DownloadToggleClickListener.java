/*
 * Switches the current download on or off through toggleDownload. The cancelled flag is read after
 * the toggle, so the topic's label shows the new state.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

import com.eldero.zjws.activity.R;

/**
 * 点击下载状态文字：取消正在进行的下载，再次点击重新下载当前专题。
 */
class DownloadToggleClickListener implements View.OnClickListener {
	final OfflineStartDownload owner;

	DownloadToggleClickListener(OfflineStartDownload owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		owner.toggleDownload();
		String name = owner.resultList.get(owner.position).getCateName();
		owner.startText.setText(owner.getString(owner.cancelled ? R.string.offline_cancelled
				: R.string.offline_downloading, name));
	}
}
