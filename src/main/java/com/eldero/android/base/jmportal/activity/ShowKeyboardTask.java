/*
 * A Timer thread runs this task, which posts the request to opinionInput so it runs on the UI
 * thread; there it gets the input method service and asks it to show the soft keyboard for that
 * field.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 在反馈输入框上弹出软键盘。
 */
class ShowKeyboardTask extends TimerTask {
	final Opinion owner;

	ShowKeyboardTask(Opinion opinion) {
		owner = opinion;
	}

	@Override
	public void run() {
		owner.opinionInput.post(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(owner.opinionInput, 0);
			}
		});
	}
}
