/*
 * Base activity that, on each creation, stores itself in the static context and, if a password is
 * saved, sends a login request in the background with the saved user name and password. The raw
 * response is wrapped in a Bundle under "json_data" and handed to PasswordChangeListener together
 * with passwordCheckRequest.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.model.blf.LoginService;
import com.eldero.model.blf.UserService;
import com.eldero.platform.util.HttpRequest;
import com.eldero.platform.util.ResponseCallback;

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
		// Assigned before checkPassword runs, because the login URL is built through UrlBuilder
		// during that call.
		context = this;
		checkPassword();
	}

	/** 已登录时用保存的密码再登录一次，密码已在别处修改时由PasswordChangeListener提示重新登录 */
	private void checkPassword() {
		UserService user = new UserService(this);
		// With no stored password the user counts as logged out, and no request is sent.
		if (user.getPassword() == null) {
			return;
		}
		final PasswordChangeListener listener = new PasswordChangeListener(this);
		String url = UrlBuilder.getInstance().getLoginUrl(LoginService.encode(user.getUserName()),
				LoginService.encode(user.getPassword()));
		HttpRequest.fetchAsync(url, passwordCheckRequest, new ResponseCallback() {
			@Override
			public void success(String content) {
				Bundle data = new Bundle();
				data.putString("json_data", content);
				listener.onSuccess(data, passwordCheckRequest);
			}
		});
	}
}
