/*
 * Stand-in for the JPush push service (no registry serves it, and a push service is not rebuilt
 * here): it keeps the state and the tags it is given. b resumes the push service, c stops it.
 * deliver plays the push service receiving a custom message for a tag.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
	public static boolean stopped;
	public static Set<String> tags = new LinkedHashSet<String>();

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void setDebugMode(boolean debug) {
	}

	public static void b(Context context) {
		stopped = false;
	}

	public static void c(Context context) {
		stopped = true;
	}

	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags) {
		tags = newTags == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(newTags);
	}

	/**
	 * A custom message sent to a tag: while push is on and the tag is set, it is broadcast to the
	 * app's receivers of ACTION_MESSAGE_RECEIVED. Returns whether it was delivered.
	 */
	public static boolean deliver(Context context, String tag, String message, String extras) {
		if (stopped || !tags.contains(tag)) {
			return false;
		}
		Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
		intent.addCategory(context.getPackageName());
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_EXTRA, extras);
		context.sendBroadcast(intent);
		return true;
	}
}
