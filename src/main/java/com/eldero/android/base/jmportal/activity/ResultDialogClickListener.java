/*
 * Button listener for the failure dialog; it adds nothing, because the dialog closes itself when
 * its button is pressed.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;

/**
 * 弹出提示信息框的按钮点击事件
 */
class ResultDialogClickListener implements DialogInterface.OnClickListener {
	
	final ResultDialogHandler handler;
	
	ResultDialogClickListener(ResultDialogHandler handler) {
		this.handler=handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 仅关闭对话框
	}

}
