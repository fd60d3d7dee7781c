/*
 * Sends a single HTTP request to the count URL from UrlBuilder on a background thread; the result
 * of the call is not used.
 */
package com.eldero.android.base.jmportal.activity;

import com.eldero.platform.util.HttpRequest;
import com.eldero.jmportal.urls.UrlBuilder;

class PlatformInitThread extends Thread{
	final Splash owner;
	
	PlatformInitThread(Splash splash){
		owner = splash;
	}
	
	@Override
	public void run() {
		HttpRequest.request(UrlBuilder.getInstance().getCountNumUrl());
	}
}
