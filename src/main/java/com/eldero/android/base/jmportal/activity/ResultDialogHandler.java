/*
 * Copies a verification reply from the message bundle into Leadermailboxyanzhengtwo fields. When
 * the result is anything but "true", it shows an alert with the server message.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 验证结果处理类，失败时弹出提示信息框
 */
class ResultDialogHandler extends Handler {
	
	final Leadermailboxyanzhengtwo activity;
	
	ResultDialogHandler(Leadermailboxyanzhengtwo activity) {
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		activity.responseData = bundle.getString("result");
		activity.resultMessage = bundle.getString("message");
		activity.verifyCode = bundle.getString("code");
		activity.uploadUrl = bundle.getString("sessionId");
		// A missing result counts as a failure, since only the exact string "true" skips the
		// dialog.
		if (!"true".equals(activity.responseData))
			new AlertDialog.Builder(activity).setTitle("提示").setMessage(activity.resultMessage)
					.setPositiveButton("确定", new ResultDialogClickListener(this)).show();
	}

}
