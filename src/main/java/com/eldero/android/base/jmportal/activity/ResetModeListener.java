/*
 * Enters mine mode on RevelationInfolist: saves the current category, stops any running list
 * tasks, hides the category controls and reloads with category id 0 under the mine title.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

class ResetModeListener implements View.OnClickListener{
	final RevelationInfolist owner;
	
	ResetModeListener(RevelationInfolist infolist){
		owner = infolist;
	}
	@Override
	public void onClick(View v) {
		owner.titleText.setText("我的微媒");
		// ModeToggleListener restores these on leaving mine mode, so they must be captured before
		// categoryId is overwritten below.
		owner.lastCategoryName = RevelationInfolist.categoryName;
		owner.lastCategoryId = RevelationInfolist.categoryId;
		RevelationInfolist.inMineMode = true;
		if(owner.listTask != null){
			owner.listTask.stop();
			owner.listTask= null;
		}
		if(owner.refreshTask != null){
			owner.refreshTask.stop();
			owner.refreshTask= null;
		}
		if(owner.moreTask != null){
			owner.moreTask.stop();
			owner.moreTask= null;
		}
		owner.categoryGroup.setVisibility(View.GONE);
		owner.categoryLine.setVisibility(View.GONE);
		owner.mineButton.setVisibility(View.GONE);
		RevelationInfolist.categoryId = 0;
		RevelationInfolist.categoryName = "我的微媒";
		owner.reloadList();
	}
	
}
