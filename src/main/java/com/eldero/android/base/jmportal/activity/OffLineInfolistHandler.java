/*
 * Reacts to load results for the offline info list on the UI thread. What 456 means new data: it
 * updates whether the next-page hint shows, refreshes the list once per dataLoaded flag, and
 * appends a page when loadingMore is set. What 123 only clears dataLoaded. What 0 warns of a bad
 * network unless the list came from offline downloads.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.model.blf.OffLineInfoListService;
import com.eldero.zjws.activity.R;

class OffLineInfolistHandler extends Handler {
	final OffLineInfolist infolist;

	OffLineInfolistHandler(OffLineInfolist offlineinfolist) {
		infolist = offlineinfolist;
	}

	public void handleMessage(Message message) {
		if (message.what == 456) {
			// For weibo sources showHint keeps its value; all other sources follow
			// OffLineInfoListService.isNext.
			if (infolist.fromSource == null || !infolist.fromSource.equals("weibo")) {
				infolist.showHint = OffLineInfoListService.isNext;
			}
			// dataLoaded is static and is cleared after use, so a repeated 456 does not refresh
			// the list twice.
			if (OffLineInfolist.dataLoaded) {
				if (infolist.isLoading) {
					infolist.showHint = true;
				}
				infolist.refreshList();
				OffLineInfolist.dataLoaded = false;
			}
			if (infolist.loadingMore) {
				infolist.appendList();
				infolist.loadingMore = false;
			}
		} else if (message.what == 123) {
			if (OffLineInfolist.dataLoaded) {
				OffLineInfolist.dataLoaded = false;
			}
		} else if (message.what == 0 &&  !"offdownload".equals(infolist.fromSource)) {
			Toast.makeText(infolist, infolist.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
		}
		super.handleMessage(message);
	}
}
