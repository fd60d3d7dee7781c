/*
 * Switches the RevelationInfolist category when a radio button is checked, recording the button's
 * id and label in static fields and then reloading the list.
 */
package com.eldero.android.base.jmportal.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class CategoryCheckListener implements RadioGroup.OnCheckedChangeListener{
	final RevelationInfolist owner;
	
	CategoryCheckListener(RevelationInfolist infolist){
		owner = infolist;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// The checked button's view id doubles as the category id and its text as the name; both
		// are stored before reloadList runs.
		RadioButton rb = (RadioButton) group.findViewById(checkedId);
		RevelationInfolist.categoryId = rb.getId();
		RevelationInfolist.categoryName = String.valueOf(rb.getText());
		owner.reloadList();
	}
}
