/*
 * Shows the guide dialog over the message center on click, but only while
 * AppExitState.guideEnabled is true; otherwise the click does nothing.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

import com.eldero.android.base.jmportal.activity.dialog.GuideDialog;
import com.eldero.update.AppExitState;

class MessageCenterGuideClickListener implements View.OnClickListener {
	final MessageCenter center;

	MessageCenterGuideClickListener(MessageCenter messagecenter) {
		center = messagecenter;
	}

	public void onClick(View view) {
		if (AppExitState.guideEnabled) {
			new GuideDialog(center).show();
		}
	}
}
