/*
 * Opens the offline article list for the tapped downloaded topic, passing the entity at that
 * position in the owner's resDownloads and "offdownload" as the from extra.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击已下载的专题：打开它的离线稿件列表。
 */
class OfflineItemClickListener implements AdapterView.OnItemClickListener {
	final OfflineDownload owner;

	OfflineItemClickListener(OfflineDownload owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(owner, OffLineInfolist.class);
		intent.putExtra("from", "offdownload");
		// The position indexes resDownloads directly, so list rows and that list must match one
		// for one.
		intent.putExtra("offlineSelectEntity", owner.resDownloads.get(position));
		owner.startActivity(intent);
	}
}
