/*
 * Updates the Setting screen from background work: message 789 dismisses the progress dialog and
 * recalculates the cache size, and message 1 shows cacheSizeMb in MB, or in KB when under 1.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;

class SettingMessageHandler extends Handler{
	final Setting owner;
	
	SettingMessageHandler(Setting setting){
		owner = setting;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 789) {
			owner.progressDialog.dismiss();
			owner.calcCacheSize();
		} else if (msg.what == 1) {
			// 显示到单位为MB的文本框
			if (owner.cacheSizeMb >= 1) {
				owner.formattedCacheSize = owner.cacheSizeFormat.format(owner.cacheSizeMb);
				owner.cacheSizeText.setText(owner.formattedCacheSize + "MB");
			} else {
				// Values below 1 MB are scaled by 1024; e.g. 0.5 shows as 512.00KB, while 2.5
				// shows as 2.50MB.
				owner.formattedCacheSize = owner.cacheSizeFormat.format(1024 * owner.cacheSizeMb);
				owner.cacheSizeText.setText(owner.formattedCacheSize + "KB");
			}
		}
	}
	
}
