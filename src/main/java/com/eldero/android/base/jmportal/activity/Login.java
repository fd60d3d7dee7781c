/*
 * Shows a full-screen login form with no title bar, hides the register button, and fills in the
 * account when UserService has one stored. login and regist are public methods that take a View,
 * the signature used for click handlers named in a layout. login checks account, password and
 * network in that order. Only when all three pass does it hand the credentials and the current
 * intent to LoginService.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.model.blf.LoginService;
import com.eldero.model.blf.SplashService;
import com.eldero.model.blf.UserService;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.update.AppExitState;
import com.eldero.zjws.activity.R;

/**
 * 登陆界面逻辑层.
 */
public class Login extends Activity {
	private Button registerButton;
	private EditText userNameEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		// requestWindowFeature must be called before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.login);
		registerButton = (Button) findViewById(R.id.registe_btn);
		registerButton.setVisibility(View.INVISIBLE);
		userNameEdit = (EditText) findViewById(R.id.userName_et);
		String userName = new UserService(this).getUserName();
		if (!TextUtils.isEmpty(userName)) {
			userNameEdit.setText(userName);
		}
		passwordEdit = (EditText) findViewById(R.id.pwd_et);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent means a later login passes the newest intent to
		// LoginService, not the one that created the activity.
		setIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs on every focus change, gained or lost, not only once.
		new SplashService().computeHomeItem(this);
	}

	public void login(View v) {
		String account = userNameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// The fields are trimmed only for the emptiness checks; the untrimmed text is passed on,
		// so " a " is sent with its spaces.
		if (TextUtils.isEmpty(account.trim())) {
			Toast.makeText(this, "\u8d26\u53f7\u4e0d\u53ef\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password.trim())) {
			Toast.makeText(this, "\u5bc6\u7801\u4e0d\u53ef\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
		} else if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, this.getString(R.string.bad_net_warning),Toast.LENGTH_SHORT).show();
		} else {
			LoginService loginblf = new LoginService(this);
			loginblf.login(account, password, getIntent());
		}
	}

	public void regist(View v) {
		startActivity(new Intent(this, Register.class));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity only when AppExitState.loginBackDisabled is false; otherwise
		// the press is swallowed.
		if (keyCode == KeyEvent.KEYCODE_BACK && !AppExitState.loginBackDisabled) {
			finish();
		}
		// Back is always reported as handled; other keys get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
