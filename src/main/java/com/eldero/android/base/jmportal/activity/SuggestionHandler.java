/*
 * Receives the submit result from SuggestionSubmitClickListener. SUCCESS (1) shows a thank-you
 * toast and finishes Suggestion. Any other code shows a failure toast and re-enables btn_ensure so
 * the user can resend.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 提交成功后提示并关闭页面；失败时提示，可再次提交。
 */
class SuggestionHandler extends Handler {
	static final int SUCCESS = 1;
	static final int FAILURE = 0;

	final Suggestion owner;

	SuggestionHandler(Suggestion suggestion) {
		owner = suggestion;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SUCCESS) {
			Toast.makeText(owner, "提交成功，感谢您的意见", Toast.LENGTH_SHORT).show();
			owner.finish();
		} else {
			Toast.makeText(owner, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
			owner.findViewById(com.eldero.zjws.activity.R.id.btn_ensure).setEnabled(true);
		}
	}
}
