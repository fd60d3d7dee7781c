/*
 * The voice search button on ResourceSub only shows a toast asking the user to type the search; no
 * recognition runs.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.widget.Toast;

/**
 * 语音搜索按钮（已隐藏）：本机没有语音识别，提示改用文字搜索。
 */
class VoiceSearchClickListener implements View.OnClickListener {
	final ResourceSub owner;

	VoiceSearchClickListener(ResourceSub resourceSub) {
		owner = resourceSub;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(owner, "请输入文字搜索", Toast.LENGTH_SHORT).show();
	}
}
