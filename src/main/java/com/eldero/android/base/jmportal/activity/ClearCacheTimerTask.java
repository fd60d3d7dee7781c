/*
 * Runs after the click listener's delay and calls clearCache on the listener's Setting screen,
 * reached through the listener's owner field.
 */
package com.eldero.android.base.jmportal.activity;

import java.util.TimerTask;

class ClearCacheTimerTask extends TimerTask{
	final ClearCacheClickListener owner;
	
	ClearCacheTimerTask(ClearCacheClickListener listener){
		owner = listener;
	}
	
	@Override
	public void run() {
		owner.owner.clearCache();
	}
	
}
