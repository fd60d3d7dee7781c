/*
 * Runs a search with the fixed argument "QWJS" on MainSearch, then hides the soft keyboard used by
 * searchEdit.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 搜索按钮 点击事件 监听器
 */
class HotWordClickListener implements View.OnClickListener {

	final MainSearch activity;

	HotWordClickListener(MainSearch activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.search("QWJS");
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard even if it was shown explicitly.
		imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
	}

}
