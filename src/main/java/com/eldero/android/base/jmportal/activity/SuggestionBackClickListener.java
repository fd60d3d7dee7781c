/*
 * The back button closes the Suggestion screen by finishing the activity.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 返回按钮：关闭意见建议页。
 */
class SuggestionBackClickListener implements View.OnClickListener {
	final Suggestion owner;

	SuggestionBackClickListener(Suggestion suggestion) {
		owner = suggestion;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
