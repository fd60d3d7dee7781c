package com.eldero.android.base.jmportal.view;

/**
 * Leaves a finished pattern on screen for a moment, then asks the view's handler to clear it.
 */
class DelayedResetThread extends Thread {
	static final long SHOW_TIME = 800;

	final NinePointLineView view;

	DelayedResetThread(NinePointLineView view) {
		this.view = view;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(SHOW_TIME);
		} catch (InterruptedException e) {
			return;
		}
		view.handler.sendEmptyMessage(0);
	}
}
