/*
 * Marks every topic in allEntities as unsubscribed ("0"), then calls refreshButtons so the screen
 * shows the new state.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 全部关闭：取消所有专题的选择。
 */
class DeselectAllClickListener implements View.OnClickListener {
	final OfflineDownloadSelect owner;

	DeselectAllClickListener(OfflineDownloadSelect owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		for (int i = 0; i < owner.allEntities.size(); i++) {
			owner.allEntities.get(i).setIsSubed("0");
		}
		owner.refreshButtons();
	}
}
