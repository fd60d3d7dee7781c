package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class BaseActivity extends Activity {

	/** The last created activity; UrlBuilder reads the network type through it. */
	public static Context context;
	/** Task type of the password check, compared by PasswordChangeListener. */
	int passwordCheckRequest;
	/** The re-login dialog shown by PasswordChangeListener. */
	AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
}
