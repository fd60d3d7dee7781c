/*
 * A registration form that takes a mail address and a password and passes them to
 * LoginService.regist. Before the call, both trimmed values must be non-empty and the password
 * must have at least 6 characters. Failures show a toast instead. A listener on the agreement
 * checkbox is attached in setListeners.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.model.blf.LoginService;
import com.eldero.zjws.activity.R;

public class Register extends BaseActivity implements View.OnClickListener{
	private Button registerButton;
	CheckBox agreeCheck;
	private EditText mailInput;
	EditText passwordInput;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resgister);
		initViews();
		setListeners();
	}

	private void initViews() {
		mailInput = (EditText) findViewById(R.id.register_mail_input);
		passwordInput = (EditText) findViewById(R.id.register_password_input);
		registerButton = (Button) findViewById(R.id.register_btnRegister);
		agreeCheck = (CheckBox) findViewById(R.id.checkbox);
	}

	public void setListeners() {
		registerButton.setOnClickListener(this);
		agreeCheck.setOnCheckedChangeListener(new AgreeCheckListener(this));
	}



	public void onClick(View v) {
		String mail = mailInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		// Both values are trimmed first, so input made only of spaces counts as empty, and " 12345
		// " counts as 5 characters.
		if (!TextUtils.isEmpty(mail) && !TextUtils.isEmpty(password) ) {
			// The empty-field check comes first. For example, "abc12" has 5 characters and is
			// rejected, while "abc123" is sent.
			if(password.length() < 6){
				Toast.makeText(this, "密码长度不得小于6位", Toast.LENGTH_SHORT).show();
			} else{	
				LoginService loginService = new LoginService(this);
				loginService.regist(mail, password);
			}
		} else {
			Toast.makeText(this, "输入信息不合法", Toast.LENGTH_SHORT).show();
		}

	}

}
