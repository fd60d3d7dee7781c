/*
 * Asks for a phone number. When isValidPhone accepts it, the screen starts
 * Leadermailboxyanzhengtwo with the number under "phone" and the incoming "bundle" extra passed on
 * unchanged, then finishes. An invalid number shows a short toast instead, and this activity
 * itself handles clicks on both buttons.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.zjws.activity.R;

public class Leadermailboxyanzheng extends Activity implements View.OnClickListener {
	private Button backButton, startButton;
	private EditText phoneEdit;
	private Bundle bundle;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_yanzheng);
		initViews();

	}

	/**
	 * 配置界面元素
	 */
	private void initViews() {
		// The bundle is only stored and passed along; it is null if the caller set none.
		bundle = getIntent().getBundleExtra("bundle");
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		startButton = (Button) this.findViewById(R.id.start_yanzheng);
		startButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.my_phonenum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.start_yanzheng:
			phone = phoneEdit.getText().toString();
			if (this.isValidPhone(phone)) {
				Intent intent = new Intent(Leadermailboxyanzheng.this, Leadermailboxyanzhengtwo.class);
				intent.putExtra("phone", phone);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				// Finishing here removes this screen from the back stack, so pressing back on the
				// next screen skips it.
				finish();
			} else {
				Toast.makeText(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * 校验手机号：11位且以13、15、18开头
	 */
	private boolean isValidPhone(String s) {
		// Same rule as LeaderMailboxWrite.isValidPhone: "15012345678" passes, while "1501234567"
		// fails on length.
		if (s.length() != 11) {
			return false;
		}
		String s1 = (String) s.subSequence(0, 2);
		return "13".equals(s1)|| "15".equals(s1)||"18".equals(s1) ;
	}
}
