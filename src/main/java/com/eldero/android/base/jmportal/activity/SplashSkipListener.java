/*
 * Skips the splash screen on tap, opening the user guide on first launch or the home tabs
 * otherwise, and clears allowExit so SplashMessageHandler's 456 branch does nothing later.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

class SplashSkipListener implements View.OnClickListener{
	final Splash owner;
	
	SplashSkipListener(Splash splash){
		owner=splash;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		owner.allowExit = false;
		if (owner.firstLaunch) {
			intent.setClass(owner, UserGuid.class);
		} else {
			intent.setClass(owner, HometabActivity.class);

		}
		owner.startActivity(intent);
		owner.finish();
	}
}
