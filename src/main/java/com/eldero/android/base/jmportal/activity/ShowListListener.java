/*
 * Handles a tap on the RevelationInfolist footer by hiding its text, showing its progress bar and
 * calling loadNextPage, mirroring ShowListClickListener for the other list screen.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

class ShowListListener implements View.OnClickListener{
	final RevelationInfolist owner;
	
	ShowListListener(RevelationInfolist infolist){
		owner = infolist;
	}
	@Override
	public void onClick(View v) {
		owner.footTextView.setVisibility(View.GONE);
		owner.footProgressBar.setVisibility(View.VISIBLE);
		owner.loadNextPage();
	}
}
