/*
 * Reacts to splash screen messages: 123 loads the downloaded splash image list and sets
 * hasSplashImages, and 456 opens the user guide or home tabs unless a skip or fling has already
 * left and cleared allowExit.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashMessageHandler extends Handler{
	final Splash owner;
	
	SplashMessageHandler(Splash splash){
		owner=splash;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) {
			owner.splashImages = owner.splashService.getsplashImages();
			owner.hasSplashImages = true;
		}
		if (msg.what == 456) {
			Intent intent = new Intent();
			if (owner.allowExit) {
				if (!owner.firstLaunch) {
					intent.setClass(owner, HometabActivity.class);
				} else {
					intent.setClass(owner, UserGuid.class);

				}
				owner.startActivity(intent);
				owner.finish();
			}
		}
		super.handleMessage(msg);
	}
}
