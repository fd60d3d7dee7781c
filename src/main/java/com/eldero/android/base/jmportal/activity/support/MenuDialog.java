/*
 * show lists a share item and an exit item under the app name: index 0 runs showShare and index 1
 * opens ExitDialog's confirmation. showShare packs the logo, app name and share text into an
 * Intent for ShareAllGird.
 */
package com.eldero.android.base.jmportal.activity.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.sharesdk.onekeyshare.ShareAllGird;

import com.eldero.android.base.jmportal.activity.dialog.ExitDialog;
import com.eldero.zjws.activity.R;

/**
 * 标签页的菜单：分享本应用，或退出（经ExitDialog确认）。
 */
public class MenuDialog {

	private final Activity activity;

	public MenuDialog(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		String[] items = { activity.getString(R.string.menu_share), activity.getString(R.string.menu_exit) };
		new AlertDialog.Builder(activity).setTitle(R.string.app_name).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Any index other than 0 leads to exit, so items must stay in the order share,
				// then exit.
				if (which == 0) {
					showShare();
				} else {
					new ExitDialog(activity).show();
				}
			}
		}).setNegativeButton(android.R.string.cancel, null).show();
	}

	/** 分享本应用 */
	public void showShare() {
		Intent data = new Intent();
		data.putExtra("notif_icon", R.drawable.logo);
		data.putExtra("notif_title", activity.getString(R.string.app_name));
		data.putExtra("title", activity.getString(R.string.app_name));
		data.putExtra("text", activity.getString(R.string.share_app_text));
		data.putExtra("silent", false);
		new ShareAllGird(activity).show(data);
	}
}
