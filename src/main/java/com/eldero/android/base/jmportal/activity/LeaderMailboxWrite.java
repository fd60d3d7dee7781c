/*
 * Shows a form with title, name, mail, phone and content fields, plus image and voice attachment
 * buttons. The user ID comes from the "user" preferences and groupId and groupName come from the
 * launching intent. Button clicks go to listener classes that each receive this activity. Picked
 * or captured attachments arrive in onActivityResult. There each one takes one of the remaining
 * attachment slots and is uploaded on a ResponseParseThread. isValidPhone and isValidEmail are
 * package-visible, so classes in this package can call them.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.view.HudongMediaPopup;
import com.eldero.platform.util.FileUtil;
import com.eldero.update.ResponseUtil;
import com.eldero.zjws.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 领导信箱填写页面..
 * 
 */

public class LeaderMailboxWrite extends BaseActivity{
	/** '标题'编辑框 */
	EditText titleEdit;
	/** '姓名'编辑框 */
	EditText nameEdit;
	/** '电邮'编辑框 */
	EditText mailEdit;
	/** '电话'编辑框 */
	EditText phoneEdit;
	/** '内容'编辑框 */
	EditText contentEdit;
	/** 返回按钮 */
	private Button backButton;
	/** '图片'按钮 */
	private Button imageUploadButton;
	/** '语音'按钮 */
	private Button voiceUploadButton;
	/** 发表页上得提交按钮 */
	private Button submitButton;
	Button publicButtonOne;
	Button publicButtonTwo;
	TextView uploadTextView;
	/** 用户ID */
	String userId;
	String messageText="";
	String extraInfo;
	/** 剩余可上传附件数 */
	private int attachmentsLeft = 5;
	/** 附件选择弹窗 */
	HudongMediaPopup attachmentPicker,voicePicker;
	StringBuffer messageBuffer = new StringBuffer();
	String titleValue,nameValue,phoneValue,mailValue,contentValue;
	/** 部门ID */
	String groupId;
	private String groupName;
	Handler handler;
	/** 提示请提交后，弹出提交中 */
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailboxwrite);
		// initViews must run before setListeners, because the listeners are attached to the
		// buttons it looks up; initData creates the handler before any click can reach it.
		initViews();
		initData();
		setListeners();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Closes any attachment popup still open when the screen comes back, for example after
		// returning from a picker; the null checks cover popups that were never assigned.
		if (attachmentPicker != null) {
			attachmentPicker.dismiss();
		}
		if (voicePicker != null) {
			voicePicker.dismiss();
		}
	}

	private void initViews() {
		// userId falls back to an empty string when no user has been stored.
		SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		userId = sharedPreferences.getString("userId", "");
		backButton = (Button) findViewById(R.id.back);
		submitButton = (Button) findViewById(R.id.btn_submit);
		publicButtonOne = (Button) findViewById(R.id.gongkai_btn1);
		publicButtonTwo = (Button) findViewById(R.id.gongkai_btn2);
		
		titleEdit = (EditText) findViewById(R.id.et_biaoti);
		nameEdit = (EditText) findViewById(R.id.et_name);
		mailEdit = (EditText) findViewById(R.id.et_mail);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		contentEdit = (EditText) findViewById(R.id.et_content);
		imageUploadButton = (Button) findViewById(R.id.image_up);
		voiceUploadButton = (Button) findViewById(R.id.voice_up);
		uploadTextView = (TextView) findViewById(R.id.shangchuan);
	}
	
	private void initData() {
		Intent intent = getIntent();
		// Either value is null when the launching intent omits that extra.
		groupId = intent.getStringExtra("groupId");
		groupName = intent.getStringExtra("groupName");
		handler = new LeaderMailboxWriteHandler(this);
	}
	
	private void setListeners() {
		backButton.setOnClickListener(new LeaderMailboxWriteBackListener(this));
		publicButtonOne.setOnClickListener(new LeaderMailboxWriteFirstTabListener(this));
		publicButtonTwo.setOnClickListener(new LeaderMailboxWriteSecondTabListener(this));
		imageUploadButton.setOnClickListener(new LeaderMailboxWriteThreeDialogListener(this));
		voiceUploadButton.setOnClickListener(new LeaderMailboxWriteTwoDialogListener(this));
		submitButton.setOnClickListener(new LeaderMailboxWriteSubmitListener(this));
	}
	
	/**
	 * 处理选取的附件并上传，记录返回信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch needs a non-null result Intent and a free slot; in the image and camera
		// branches a slot is used only after a file was actually obtained.
		if (requestCode == HudongMediaPopup.REQUEST_PICK_IMAGE && data != null) {
			if (attachmentsLeft > 0) {
				Uri selectedImageUri = data.getData();
				if (selectedImageUri != null) {
					File[] fileuri = new File[1];
					fileuri[0] = ResponseUtil.uriToFile(this, selectedImageUri);
					String apppath = "http://203.0.113.10:8080/jact339/interface/transactinfo/upfile.jsp";
					// The slot is used when the upload starts, not when it finishes; starting from
					// 5, the sixth attachment falls through to the limit toast.
					attachmentsLeft--;
					parseResponse(fileuri, apppath);
				}
			} else {
				Toast.makeText(this, "\u9644\u4ef6\u6570\u76ee\u5df2\u8fbe\u4e0a\u9650", Toast.LENGTH_LONG).show();
			}
		}
		
		if (requestCode == HudongMediaPopup.REQUEST_IMAGE_CAPTURE && data != null) {
			if (attachmentsLeft > 0) {
				Bundle extras = data.getExtras();
				if(extras!=null){
					// The Bitmap is read from the "data" extra and written as a JPEG at quality
					// 100 to a fixed path, so each capture overwrites the previous pic.jpg.
					Bitmap bitmap = (Bitmap) extras.get("data");
					File fileDir = new File("/mnt/sdcard/Camera/");
					if (!fileDir.exists()) {
						fileDir.mkdirs();
					}
					try {
						FileOutputStream fos = new FileOutputStream("/mnt/sdcard/Camera/pic.jpg");
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
						// If the write fails, the method returns without using a slot or starting
						// an upload.
						return;
					}
					File[] fileuri = new File[1];
					fileuri[0] = new File("/mnt/sdcard/Camera/pic.jpg");
					String apppath = "http://203.0.113.10:8080/jact339/interface/transactinfo/upfile.jsp";
					attachmentsLeft--;
					parseResponse(fileuri, apppath);
				}
			} else {
				Toast.makeText(this, "\u9644\u4ef6\u6570\u76ee\u5df2\u8fbe\u4e0a\u9650", Toast.LENGTH_LONG).show();
			}
		}
		
		if (requestCode == HudongMediaPopup.REQUEST_RECORD_AUDIO && data != null) {
			if (attachmentsLeft > 0) {
				Uri selectedImageUri = data.getData();
				File from = ResponseUtil.uriToFile(this, selectedImageUri);
				// The recording is copied to a fixed file name, so a later recording replaces the
				// earlier copy.
				File to = new File("/mnt/sdcard/download/1.mp3");
				FileUtil.copyFile(from, to);
				File[] filemp3 = new File[1];
				filemp3[0] = to;
				String apppath = "http://203.0.113.10:8080/jact339/interface/transactinfo/upfile.jsp";
				attachmentsLeft--;
				parseResponse(filemp3, apppath);
			} else {
				Toast.makeText(this, "\u9644\u4ef6\u6570\u76ee\u5df2\u8fbe\u4e0a\u9650",Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/** 校验手机号：11位且以13、15、18开头 */
	final boolean isValidPhone(String s) {
		// Example: "13812345678" has 11 characters and starts with "13", so it passes;
		// "14812345678" fails on the prefix, and any 10-character string fails on length. A null
		// argument throws a NullPointerException here.
		if (s.length() != 11) {
			return false;
		}
		String s1 = (String) s.subSequence(0, 2);
		return "13".equals(s1)|| "15".equals(s1)||"18".equals(s1) ;
	}
	
	final boolean isValidEmail(String s) {
		return s.matches("\\w+@\\w+\\.\\w+");
	}
	
	private void parseResponse(File[] files, String url) {
		// The upload runs on a new thread, so the network work stays off the UI thread.
		new ResponseParseThread(this,files,url).start();
	}
}
