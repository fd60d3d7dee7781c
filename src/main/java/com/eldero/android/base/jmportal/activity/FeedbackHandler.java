/*
 * Handles the results of the feedback threads on the Opinion screen. A loaded list becomes the
 * adapter's data, and a successful submit clears both inputs and reloads the list. Failures show a
 * toast.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

/**
 * 反馈列表读完后显示列表；提交成功后清空输入并重新读取列表。
 */
class FeedbackHandler extends Handler {
	static final int LOADED = 1;
	static final int SUBMITTED = 2;
	static final int FAILED = 0;
	static final int SUBMIT_FAILED = 3;

	final Opinion owner;

	FeedbackHandler(Opinion opinion) {
		owner = opinion;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == LOADED) {
			// For LOADED, msg.obj must hold a list of string maps; the cast is not checked.
			owner.items = (List<Map<String, String>>) msg.obj;
			owner.setupAdapter();
			owner.loaded = true;
		} else if (msg.what == SUBMITTED) {
			Toast.makeText(owner, "提交成功", Toast.LENGTH_SHORT).show();
			owner.opinionInput.setText("");
			owner.numberInput.setText("");
			new LoadOpinionThread(owner).start();
		} else if (msg.what == SUBMIT_FAILED) {
			Toast.makeText(owner, "提交失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner, "获取反馈痕迹失败", Toast.LENGTH_SHORT).show();
		}
	}
}
