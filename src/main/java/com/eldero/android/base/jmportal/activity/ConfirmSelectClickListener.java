/*
 * Hands the chosen topics back to the offline download screen. It reuses the launching intent,
 * marks it "prepareok", attaches chosenEntities under "resultList", sets RESULT_OK and closes.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 选择页的确定按钮：同返回键，把选中的专题交回离线下载页。
 */
class ConfirmSelectClickListener implements View.OnClickListener {
	final OfflineDownloadSelect owner;

	ConfirmSelectClickListener(OfflineDownloadSelect owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		Intent intent = owner.getIntent();
		intent.putExtra("result", "prepareok");
		intent.putExtra("resultList", owner.chosenEntities);
		owner.setResult(Activity.RESULT_OK, intent);
		owner.finish();
	}
}
