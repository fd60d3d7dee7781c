/*
 * Reloads the message center whenever a broadcast reaches it. The intent's action and extras are
 * not examined, so the registration alone decides which broadcasts trigger a reload.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageCenterUpdateReceiver extends BroadcastReceiver {
	final MessageCenter center;

	MessageCenterUpdateReceiver(MessageCenter messagecenter) {
		center = messagecenter;
	}

	public void onReceive(Context context, Intent intent) {
		center.reload();
	}
}
