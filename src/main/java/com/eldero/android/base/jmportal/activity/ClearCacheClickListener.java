/*
 * Starts a cache clear from the Setting screen: shows a cancelable indeterminate progress dialog
 * and schedules ClearCacheTimerTask to call clearCache five seconds later on a Timer thread.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.ProgressDialog;
import android.view.View;

import java.util.Timer;

class ClearCacheClickListener implements View.OnClickListener{
	final Setting owner;
	
	ClearCacheClickListener(Setting setting){
		owner=setting;
	}
	
	@Override
	public void onClick(View v) {
		owner.progressDialog = ProgressDialog.show(owner, "", "正在清空缓存", true, true);
		new Timer().schedule(new ClearCacheTimerTask(this), 5000);
	}
	
}
