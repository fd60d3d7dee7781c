/*
 * Dialog button handler that opens OfflineDownloadSelect for a result with request code 1 and the
 * owner's selectedList as selectRes, matching the request SelectClickListener makes from the
 * settings popup.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 未选择内容时对话框的"立即设置"：打开离线内容选择页。
 */
class SelectDialogListener implements DialogInterface.OnClickListener {
	final OfflineDownload owner;

	SelectDialogListener(OfflineDownload owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner, OfflineDownloadSelect.class);
		intent.putExtra("selectRes", owner.selectedList);
		owner.startActivityForResult(intent, 1);
	}
}
