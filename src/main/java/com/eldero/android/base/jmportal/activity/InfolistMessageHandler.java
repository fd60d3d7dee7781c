/*
 * On message 456, finishes whichever SceneModelInfolist operation is flagged: a pull-to-refresh
 * completes and rebuilds the list, a load-more appends a page, and each flag is cleared after its
 * step.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;

class InfolistMessageHandler extends Handler{
	final SceneModelInfolist owner;
	
	InfolistMessageHandler(SceneModelInfolist infolist){
		owner = infolist;
	}
	
	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 456) {
			if (owner.refreshing) {
				owner.infoListView.onRefreshComplete();// 通知刷新完毕
				owner.refreshList();
				owner.refreshing = false;
			}
			if (owner.loadingMore) {
				owner.appendPage();
				owner.loadingMore = false;
			}
		}
		super.handleMessage(msg);
	}
}
