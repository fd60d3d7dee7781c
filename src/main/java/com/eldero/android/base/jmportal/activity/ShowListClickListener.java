/*
 * Handles a tap on the SceneModelInfolist footer: swaps its text for a progress bar and calls
 * loadNextPage, the same steps as the footer branch of InfolistItemClickListener.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

class ShowListClickListener implements View.OnClickListener{
	final SceneModelInfolist owner;
	
	ShowListClickListener(SceneModelInfolist infolist){
		owner = infolist;
	}
	
	@Override
	public void onClick(View v) {
		owner.footTextView.setVisibility(View.GONE);
		owner.footProgressBar.setVisibility(View.VISIBLE);
		owner.loadNextPage();
	}
	
}
