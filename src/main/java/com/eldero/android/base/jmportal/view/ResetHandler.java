package com.eldero.android.base.jmportal.view;

import android.os.Handler;
import android.os.Message;

/**
 * Clears the drawn pattern when DelayedResetThread's message arrives.
 */
class ResetHandler extends Handler {
	final NinePointLineView view;

	ResetHandler(NinePointLineView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.resetGesture();
	}
}
