/*
 * Finishes the offline info list screen on click, returning to whichever screen started it.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

class OffLineInfolistCloseClickListener implements View.OnClickListener {
	final OffLineInfolist infolist;

	OffLineInfolistCloseClickListener(OffLineInfolist offlineinfolist) {
		infolist = offlineinfolist;
	}

	public void onClick(View view) {
		infolist.finish();
	}
}
