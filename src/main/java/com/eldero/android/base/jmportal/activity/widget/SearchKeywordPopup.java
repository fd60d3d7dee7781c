/*
 * show opens a dialog with an edit box filled from searchEdit. OK copies the edited text back into
 * searchEdit; Cancel leaves it unchanged.
 */
package com.eldero.android.base.jmportal.activity.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 关键字输入框：确定后把输入的关键字填入检索框。
 */
public class SearchKeywordPopup {

	private final Activity activity;
	private final EditText searchEdit;

	public SearchKeywordPopup(Activity activity, EditText searchEdit) {
		this.activity = activity;
		this.searchEdit = searchEdit;
	}

	public void show() {
		// A new input is made on each show, so the dialog keeps no text of its own between calls.
		final EditText input = new EditText(activity);
		input.setText(searchEdit.getText());
		new AlertDialog.Builder(activity).setTitle("关键字").setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						searchEdit.setText(input.getText());
					}
				}).setNegativeButton("取消", null).show();
	}
}
