/*
 * Leaves the splash screen on a leftward fling that is long and fast enough, opening the user
 * guide on first launch or the home tabs otherwise.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

class SplashFlingListener extends GestureDetector.SimpleOnGestureListener{
	final Splash owner;
	
	SplashFlingListener(Splash splash){
		owner=splash;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Leftward distance is compared with Splash.splashWidth and horizontal speed with
		// Splash.splashHeight; e.g. a fling from x 600 to x 100 moves 500 pixels left.
		if (e1.getX() - e2.getX() > Splash.splashWidth && Math.abs(velocityX) > Splash.splashHeight) {
			Intent intent = new Intent();
			// Clearing allowExit stops SplashMessageHandler from starting a second screen when its
			// 456 message arrives.
			owner.allowExit = false;
			if (!owner.firstLaunch) {
				intent.setClass(owner, HometabActivity.class);
			} else {
				intent.setClass(owner, UserGuid.class);

			}
			owner.startActivity(intent);
			owner.finish();
		}
		return false;
	}
}
