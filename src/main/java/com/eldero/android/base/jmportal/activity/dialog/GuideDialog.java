/*
 * A title-less dialog showing the message_guide layout that acts as its own click listener, so a
 * tap on message_guide_text dismisses it.
 */
package com.eldero.android.base.jmportal.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.eldero.zjws.activity.R;

/**
 * 消息中心的使用说明，点击后关闭。
 */
public class GuideDialog extends Dialog implements View.OnClickListener {

	public GuideDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_guide);
		// findViewById works here only because setContentView has already run.
		findViewById(R.id.message_guide_text).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		dismiss();
	}
}
