/*
 * Finishes the LeaderMailboxXuanzebumen activity whenever the bound view is clicked, closing that
 * screen.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 关闭按钮点击事件
 */
class LeaderMailboxXuanzebumenCloseListener implements View.OnClickListener {
	
	final LeaderMailboxXuanzebumen activity;
	
	LeaderMailboxXuanzebumenCloseListener(LeaderMailboxXuanzebumen activity) {
		this.activity=activity;
	}
	

	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
