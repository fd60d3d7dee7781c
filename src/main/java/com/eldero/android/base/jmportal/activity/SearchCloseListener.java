/*
 * Finishes LeaderMailboxlistSearch on click without setting a result, unlike the submit path,
 * which returns a keyword.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 关闭关键字编辑界面
 */
class SearchCloseListener implements View.OnClickListener {

	final LeaderMailboxlistSearch activity;

	SearchCloseListener(LeaderMailboxlistSearch activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
