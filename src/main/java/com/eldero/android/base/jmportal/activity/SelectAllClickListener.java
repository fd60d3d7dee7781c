/*
 * Marks every topic in the owner's allEntities as subscribed with "1", then has the owner redraw
 * its buttons; an empty list only redraws.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 全部开启：选中所有专题。
 */
class SelectAllClickListener implements View.OnClickListener {
	final OfflineDownloadSelect owner;

	SelectAllClickListener(OfflineDownloadSelect owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		for (int i = 0; i < owner.allEntities.size(); i++) {
			owner.allEntities.get(i).setIsSubed("1");
		}
		owner.refreshButtons();
	}
}
