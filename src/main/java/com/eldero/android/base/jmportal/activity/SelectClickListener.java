/*
 * Hides the settings popup and opens OfflineDownloadSelect for a result with request code 1,
 * passing the owner's selectedList as selectRes, the same request SelectDialogListener makes.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

/**
 * 设置弹出框中的内容设置项：收起弹出框，打开离线内容选择页，带上当前的选择。
 */
class SelectClickListener implements View.OnClickListener {
	final OfflineDownload owner;

	SelectClickListener(OfflineDownload owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		owner.popWindow.setVisibility(View.GONE);
		Intent intent = new Intent(owner, OfflineDownloadSelect.class);
		intent.putExtra("selectRes", owner.selectedList);
		owner.startActivityForResult(intent, 1);
	}
}
