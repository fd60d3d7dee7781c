/*
 * At process start, stores the application context in two static fields for code that has no
 * activity at hand. It also initialises the shared ImageLoader with default settings.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class WeimenHuApp extends Application {

	/** The application context; appContext holds the same value. */
	public static Context context;
	public static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		appContext = context;
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The check keeps init from running on a singleton that is already configured.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
	}
}
