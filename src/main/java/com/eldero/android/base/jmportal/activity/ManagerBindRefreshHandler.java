/*
 * Calls ManagerBind.refresh when a message carries the activity's refreshMsgWhat code and ignores
 * every other message.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 绑定界面消息队列数据处理
 */
class ManagerBindRefreshHandler extends Handler {

	final ManagerBind activity;

	ManagerBindRefreshHandler(ManagerBind activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == activity.refreshMsgWhat) {
			activity.refresh();
		}
	}

}
