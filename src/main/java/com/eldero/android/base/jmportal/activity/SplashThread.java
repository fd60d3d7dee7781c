package com.eldero.android.base.jmportal.activity;

/**
 * Ends the splash screen: once the three splash pictures have each been shown for six seconds,
 * message 456 reaches splashHandler, which opens the next screen.
 */
class SplashThread extends Thread {
	/** 三张闪屏图片各显示6秒 */
	static final long SPLASH_TIME = 3 * 6000;

	final Splash owner;

	SplashThread(Splash splash) {
		owner = splash;
	}

	@Override
	public void run() {
		owner.splashHandler.sendEmptyMessageDelayed(456, SPLASH_TIME);
	}
}
