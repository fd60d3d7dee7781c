/*
 * Finishes the ManagerBind activity on each click of the bound view, closing the binding screen.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 关闭事件
 */
class ManagerBindCloseListener implements View.OnClickListener {
	
	final ManagerBind activity;
	
	ManagerBindCloseListener(ManagerBind activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();// 关闭该activity

	}

}
