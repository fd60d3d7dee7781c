/*
 * Drives the per-topic download on OfflineStartDownload. It turns byte counts into a percent shown
 * in the bar, the text and the topic's row. When a topic ends it records the result and starts the
 * next topic in resultList, stopping after the last one.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.zjws.activity.R;

/**
 * 离线包下载进度：1为收到一块数据，2为当前专题下载结束（解压解析后开始下一个专题；服务器拒绝的专题标为失败，不解压）。
 */
class DownloadProgressHandler extends Handler {
	final OfflineStartDownload owner;

	DownloadProgressHandler(OfflineStartDownload owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// After a cancel, late messages are ignored and the display stays as it is.
		if (owner.cancelled) {
			return;
		}
		OfflineSelectEntity entity = owner.resultList.get(owner.position);
		if (msg.what == 1) {
			// Long arithmetic keeps bytes times 100 from overflowing: 512000 of 2048000 bytes
			// gives 25. A total length of 0 shows 0%.
			int percent = owner.totalLength > 0 ? (int) (owner.downloadedBytes * 100L / owner.totalLength) : 0;
			owner.progressBar.setProgress(percent);
			owner.progressText.setText(percent + "%");
			owner.startText.setText(owner.getString(R.string.offline_downloading, entity.getCateName()));
			entity.setResSubscribe(percent + "%");
			owner.adapter.notifyDataSetChanged();
		} else if (msg.what == 2) {
			owner.handleDownloadResult();
			// The row shows a failure when handleDownloadResult left skipped set, otherwise done.
			entity.setResSubscribe(owner.getString(owner.skipped ? R.string.infolist_loadfail : R.string.offline_done));
			owner.adapter.notifyDataSetChanged();
			// Reset so the next topic's percent starts from zero.
			owner.downloadedBytes = 0;
			// With 3 topics, finishing position 2 starts nothing more.
			if (owner.position < owner.resultList.size() - 1) {
				owner.position++;
				owner.startDownload();
			}
		}
	}
}
