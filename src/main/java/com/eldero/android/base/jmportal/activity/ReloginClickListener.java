/*
 * Dialog button handler: it dismisses the dialog and starts Login from the activity held by the
 * owning PasswordChangeListener, without finishing that activity.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "重新登录" button of the password-changed dialog: opens the login screen.
 */
class ReloginClickListener implements DialogInterface.OnClickListener {
	final PasswordChangeListener listener;

	ReloginClickListener(PasswordChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		BaseActivity activity = listener.activity;
		activity.startActivity(new Intent(activity, Login.class));
	}
}
