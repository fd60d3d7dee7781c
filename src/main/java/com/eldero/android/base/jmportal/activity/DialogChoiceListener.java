/*
 * Passes the index of the chosen dialog item to Setting.applyFontSize, so item order in the dialog
 * maps directly to the font size choice.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;

class DialogChoiceListener implements DialogInterface.OnClickListener{
	final Setting owner;
	
	DialogChoiceListener(Setting setting){
		owner=setting;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.applyFontSize(which);
	}
}
