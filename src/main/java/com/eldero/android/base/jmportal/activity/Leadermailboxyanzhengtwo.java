/*
 * Reads a phone number and a bundle from the launching intent and shows the number in a tip text.
 * On creation it calls getyanzhengma through a HuDongPlatformService bound to codeHandler. On
 * submit, the entered code is added to the bundle under "code" and sent with submitFile through a
 * service bound to submitHandler, while a progress dialog stays up. SubmitResultHandler and
 * ResultDialogHandler receive this activity to report back. The again button repeats the
 * getyanzhengma call.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.model.blf.HuDongPlatformService;
import com.eldero.zjws.activity.R;

public class Leadermailboxyanzhengtwo extends Activity implements
		View.OnClickListener {
	private Button backButton, startButton, againButton;
	private EditText codeEdit;
	private Bundle bundle;
	private String phone;
	private TextView tipTextView;
	private Handler submitHandler, codeHandler;
	/**
	 * Package-visible, so code in this package, such as the submit handler, can reach the dialog.
	 */
	ProgressDialog submitDialog;
	String responseData, resultMessage;
	private String inputCode;
	String verifyCode,uploadUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_yanzheng_two);
		initViews();
		// initViews must read phone before initData uses it for the first request.
		initData();

	}

	/**
	 * 配置界面元素
	 */
	private void initViews() {
		Intent newIntent = getIntent();
		bundle = newIntent.getBundleExtra("bundle");
		phone = newIntent.getStringExtra("phone");

		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		startButton = (Button) this.findViewById(R.id.start_yanzheng);
		startButton.setOnClickListener(this);
		againButton = (Button)this.findViewById(R.id.btn_again);
		againButton.setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.my_phonecode);
		tipTextView = (TextView) findViewById(R.id.txt_first);
		tipTextView.setText("\u6211\u4eec\u5df2\u7ecf\u7ed9\u4f60\u7684\u624b\u673a\u53f7\u7801" + phone + "\u53d1\u9001\u4e86\u4e00\u6761\u9a8c\u8bc1\u77ed\u4fe1");

	}

	private void initData() {
		submitHandler = new SubmitResultHandler(this);
		codeHandler = new ResultDialogHandler(this);
		HuDongPlatformService hudongblf = new HuDongPlatformService(this,
				codeHandler);
		hudongblf.getyanzhengma(phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.start_yanzheng:
			inputCode = codeEdit.getText().toString();
			// Only a completely empty entry is rejected; a code made of spaces passes.
			if("".equals(inputCode)){
				Toast.makeText(Leadermailboxyanzhengtwo.this, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801\uff01", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// This writes into the bundle received from the previous screen; submitting again
			// overwrites the earlier "code".
			bundle.putString("code", inputCode);
			HuDongPlatformService hudongblf = new HuDongPlatformService(this,
					submitHandler);
			// The last two arguments make the dialog indeterminate and not cancelable, so the user
			// can't close it while the submission runs.
			submitDialog = ProgressDialog.show(Leadermailboxyanzhengtwo.this, "", "\u6b63\u5728\u63d0\u4ea4\uff0c\u8bf7\u7a0d\u5019...", true, false);
			hudongblf.submitFile(bundle, uploadUrl);
			break;
		case R.id.btn_again:
			// A new service instance is made for each request, each bound to the same codeHandler.
			HuDongPlatformService hcodeblf = new HuDongPlatformService(this,
					codeHandler);
			hcodeblf.getyanzhengma(phone);
			break;
		}
	}
}
