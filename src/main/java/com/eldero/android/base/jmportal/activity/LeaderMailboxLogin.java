/*
 * Login form for the mailbox. A tap on login trims both fields, rejects empty ones, checks the
 * network, then calls service.userlogin. On success the local handler opens LeaderMailboxList with
 * sysid "1" and the "from" extra this screen was started with; on failure it shows a toast.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.model.blf.HuDongPlatformService;
import com.eldero.model.entity.HudongPlatformUserEntity;
import com.eldero.platform.utils.Utils;
import com.eldero.zjws.activity.R;

public class LeaderMailboxLogin extends BaseActivity implements View.OnClickListener {
	private Button loginButton;
	private Button backButton;
	private EditText idInput;//用户名
	private EditText passwordInput;//密码
	private Handler handler;
	HudongPlatformUserEntity userEntity;
	String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hudongplatform_login);
		findViews();
		initHandler();
	}

	private void findViews(){
		// "private" when opened from the private mailbox entry, and null when opened from the
		// menu's login button.
		from=getIntent().getStringExtra("from");
		loginButton=(Button) findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);
		backButton=(Button)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		idInput=(EditText)findViewById(R.id.login_id_input);
		passwordInput=(EditText)findViewById(R.id.login_password_input);
	}

	private void initHandler(){
		handler=new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HuDongPlatformService.HUDONGPLATFORM_USER_LOGIN_SUCCESS:
					Intent intent=new Intent(LeaderMailboxLogin.this,LeaderMailboxList.class);
					intent.putExtra("sysid", "1");
					intent.putExtra("from",from);
					startActivity(intent);
					break;
				case HuDongPlatformService.HUDONGPLATFORM_USER_LOGIN_FAIL:
					Toast.makeText(LeaderMailboxLogin.this, "登录失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};
	}

	/*点击事件监听实现*/
	@Override
	public void onClick(View v) {
		String username;
		String password;
		switch (v.getId()) {
			case R.id.login_btn:
				username=String.valueOf(idInput.getText()).trim();
				password=String.valueOf(passwordInput.getText()).trim();
				// Both values are trimmed, so input of only spaces counts as empty.
				if("".contentEquals(username)||("".equals(password))){
					Toast.makeText(LeaderMailboxLogin.this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
				}else if (Utils.checkNetState(this)) {
					// A new service is built on every tap, with a LeaderMailboxLoginHandler
					// wrapping this activity.
					HuDongPlatformService service=new HuDongPlatformService(LeaderMailboxLogin.this, new LeaderMailboxLoginHandler(this));
					service.userlogin(username,password);//用户登录！
				}else{
					Toast.makeText(LeaderMailboxLogin.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
	}
}
}
