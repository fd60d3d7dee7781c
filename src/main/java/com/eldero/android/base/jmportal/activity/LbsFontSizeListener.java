/*
 * Opens SettingService's font size dialog over the LBSContent page. One FontSizeDialogListener,
 * made in the constructor with this object, receives the choice on every click.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;
import android.view.View;

import com.eldero.model.blf.SettingService;

/**
 * LBSContent.java字体按钮监听器
 */
class LbsFontSizeListener implements View.OnClickListener {
	final LBSContent content;
	DialogInterface.OnClickListener listener;

	LbsFontSizeListener(LBSContent content) {
		this.content = content;
		listener = new FontSizeDialogListener(this);
	}

	@Override
	public void onClick(View v) {
		new SettingService().showFontSizeDialog(content, listener);
	}
}
