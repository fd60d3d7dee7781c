/*
 * Handles the title-bar button of RevelationInfolist: in mine mode it leaves that mode, stops any
 * running list, refresh and more tasks, shows the category controls again, restores the saved
 * category and reloads; outside mine mode it closes the screen.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

class ModeToggleListener implements View.OnClickListener{
	final RevelationInfolist owner;
	
	ModeToggleListener(RevelationInfolist infolist){
		owner = infolist;
	}
	@Override
	public void onClick(View v) {
		if(RevelationInfolist.inMineMode){
			RevelationInfolist.inMineMode = false;
			owner.titleText.setText(owner.title);
			// Each running task is stopped and nulled before reloadList starts a new load.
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
			owner.categoryGroup.setVisibility(View.VISIBLE);
			owner.categoryLine.setVisibility(View.VISIBLE);
			owner.mineButton.setVisibility(View.VISIBLE);
			owner.mineButton.setText("我");
			// These values were saved by ResetModeListener when mine mode was entered.
			RevelationInfolist.categoryId = owner.lastCategoryId;
			RevelationInfolist.categoryName = owner.lastCategoryName;
			owner.reloadList();
		}else{
			owner.finish();
		}
	}
	
}
