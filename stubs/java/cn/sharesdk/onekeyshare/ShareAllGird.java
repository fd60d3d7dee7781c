/*
 * Stand-in for ShareSDK's one-key share grid (no registry serves it): it hands the share intent's
 * title and text to Android's own chooser, and keeps the last intent it was given.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class ShareAllGird {
	public static Intent lastShared;

	private final Context context;

	public ShareAllGird(Context context) {
		this.context = context;
	}

	public void show(Intent data) {
		lastShared = data;
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, data.getStringExtra("title"));
		send.putExtra(Intent.EXTRA_TEXT, data.getStringExtra("text"));
		Intent chooser = Intent.createChooser(send, data.getStringExtra("title"));
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
