/*
 * Hides the soft keyboard when a view holds focus, then finishes MainSearch.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 返回按钮点击事件
 */
class SearchBackClickListener implements View.OnClickListener {

	final MainSearch activity;

	SearchBackClickListener(MainSearch activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = activity.getCurrentFocus();
		// With no focused view there is no window token, so the keyboard step is skipped and the
		// activity still finishes.
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		activity.finish();

	}

}
