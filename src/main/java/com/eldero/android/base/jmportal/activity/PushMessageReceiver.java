/*
 * Receiver for JPush custom messages; all other actions are ignored. Work runs in a fixed order
 * inside onReceive: parse the extra JSON into a PushListEntity through ParserPushList, post a
 * notification that opens MessageCenter, then broadcast ACTION_PUSH_UPDATE. A JSON error stops
 * before the notification and the broadcast.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.eldero.model.dataparser.ParserPushList;
import com.eldero.model.entity.PushListEntity;
import com.eldero.zjws.activity.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收推送服务的自定义消息（附加字段为一条推送）：存入push表，按info id的hashCode发通知（消息中心打开时按此取消），
 * 再广播给打开着的消息中心。
 */
public class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			return;
		}
		PushListEntity push;
		try {
			// A malformed extra ends the call with no notification and no broadcast.
			push = ParserPushList.parserPush(new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)), context);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a notification needs a channel; creating the "push" channel again with the
		// same id does not add a second channel.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("push", context.getString(R.string.message_title),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "push");
		} else {
			builder = new Notification.Builder(context);
		}
		// NEW_TASK is needed because the activity is started from a receiver context, not from an
		// activity.
		Intent open = new Intent(context, MessageCenter.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with the same intent makes every notification reuse one PendingIntent;
		// FLAG_IMMUTABLE is needed on newer Android releases.
		builder.setSmallIcon(R.drawable.logo).setContentTitle(push.getInfoTitle()).setContentText(push.getSubtext())
				.setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
		manager.notify(push.getInfoId().hashCode(), builder.build());
		// setPackage keeps the broadcast inside this app.
		context.sendBroadcast(new Intent(MessageCenter.ACTION_PUSH_UPDATE).setPackage(context.getPackageName()));
	}
}
