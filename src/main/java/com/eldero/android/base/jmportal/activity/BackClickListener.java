/*
 * Closes the PictureModel screen it was built for when the bound view is clicked.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 图片新闻的返回按钮：关闭页面。
 */
class BackClickListener implements View.OnClickListener {
	final PictureModel owner;

	BackClickListener(PictureModel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
