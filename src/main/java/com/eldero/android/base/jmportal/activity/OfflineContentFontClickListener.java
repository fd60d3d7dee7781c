/*
 * Opens the font size dialog for the offline article screen. One OfflineContentFontSizeListener is
 * created per click listener, receives this listener, and is reused for every dialog it opens.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;
import android.view.View;

import com.eldero.model.blf.SettingService;

class OfflineContentFontClickListener implements View.OnClickListener {
	final OfflineContent content;
	DialogInterface.OnClickListener listener;

	OfflineContentFontClickListener(OfflineContent offlinecontent) {
		content = offlinecontent;
		listener = new OfflineContentFontSizeListener(this);
	}

	public void onClick(View view) {
		(new SettingService()).showFontSizeDialog(content, listener);
	}
}
