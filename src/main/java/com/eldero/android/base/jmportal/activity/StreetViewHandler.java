/*
 * A Handler tied to the looper of the thread that creates it; it defines no handleMessage, so it
 * only carries posted runnables to that thread.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;

/**
 * StreetView 的主线程 Handler
 */
class StreetViewHandler extends Handler {
	final StreetView activity;

	StreetViewHandler(StreetView activity) {
		this.activity = activity;
	}
}
