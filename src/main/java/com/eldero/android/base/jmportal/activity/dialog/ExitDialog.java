/*
 * Shows a confirm dialog. OK finishes the parent activity when the owner is embedded in one,
 * otherwise the owner itself; Cancel only closes the dialog.
 */
package com.eldero.android.base.jmportal.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.eldero.zjws.activity.R;

/**
 * 退出确认：确定后关闭标签页所在的主界面（不在标签页中时关闭本页）。
 */
public class ExitDialog {

	private final Activity activity;

	public ExitDialog(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		new AlertDialog.Builder(activity).setTitle(R.string.exit_title).setMessage(R.string.exit_message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// getParent is non-null for an activity hosted inside another, so the
						// whole hosting screen closes.
						Activity host = activity.getParent() != null ? activity.getParent() : activity;
						host.finish();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
