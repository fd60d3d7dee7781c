/*
 * Closes the Opinion feedback screen it was built for when the bound view is clicked.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 返回按钮：关闭反馈页。
 */
class CancelClickListener implements View.OnClickListener {
	final Opinion owner;

	CancelClickListener(Opinion opinion) {
		owner = opinion;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
