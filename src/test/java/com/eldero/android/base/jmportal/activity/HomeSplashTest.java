/*
 * Robolectric tests drive the Splash activity from StartApp.launch through its layout, downloaded
 * pictures, timer, skip button, fling and back key, each on the fresh database HomeWait sets up.
 * Most tests read where the splash leads through nextStarted, and they advance time by idling the
 * main looper for spans measured against SplashThread.SPLASH_TIME. Tests that expect
 * HometabActivity call StartApp.notFirstLaunch first. The one test expecting UserGuid does not.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeSplashTest extends HomeWait {

	static Splash launch() throws Exception {
		return StartApp.launch();
	}

	/** The screen the activity started last, or null. */
	static String nextStarted(android.app.Activity a) {
		// getNextStartedActivity removes the intent it returns, so a later call sees only
		// activities started after this one. The skip test relies on that to prove the timer adds
		// no second start.
		Intent next = shadowOf(a).getNextStartedActivity();
		// The shadow returns null when nothing was started, and that null is passed through so
		// tests can assert no navigation.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void launcherShowsSplashLayoutDefaultPictureAndSignatureWarning() throws Exception {
		Splash splash = launch();
		ImageView image = (ImageView) splash.findViewById(R.id.splash_bgimg);
		// getCreatedFromResId gives the resource id the ImageView's drawable was built from, so
		// this checks the default picture and not a downloaded one.
		assertEquals(R.drawable.splash1, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals("跳过", ((TextView) splash.findViewById(R.id.splash_filpin)).getText().toString());
		boolean warned = false;
		// The OR accumulates over every dialog shown so far, so one dialog with this exact message
		// is enough.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			warned |= "您使用的版本是盗版".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
		}
		assertTrue(warned);
	}

	@Test
	public void downloadedPicturesFollowWithTheirTitles() throws Exception {
		Splash splash = launch();
		// This waits until three picture paths are recorded. The six-second idle then lets the
		// title view take a downloaded picture's title, and any of the three titles is accepted.
		until(() -> splash.hasSplashImages && splash.splashImages.size() == 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		TextView title = (TextView) splash.findViewById(R.id.news_title);
		assertTrue(title.getText().toString(), Arrays.asList("城市新貌：滨江步道全线贯通", "政务服务：百项事项掌上可办", "文化生活：市民文化节开幕")
				.contains(title.getText().toString()));
	}

	@Test
	public void newerPicturesReplaceTheOldOnesOnTheNextLaunch() throws Exception {
		Splash first = launch();
		until(() -> first.hasSplashImages);
		// num is set to 2 in the same preferences file before relaunching, and commit writes it
		// synchronously so the next launch reads it.
		first.getSharedPreferences("Weimenhui", 0).edit().putInt("num", 2).commit();
		Splash next = launch();
		assertEquals(3, next.splashImages.size());
		until(() -> next.splashImages.get(0).matches(".*splash[345]\\.jpg"));
		assertEquals(3, next.splashImages.size());
		for (String picture : next.splashImages) {
			// Each listed path must exist as a file on disk, not only in the list.
			assertTrue(picture, new java.io.File(picture).exists());
		}
	}

	@Test
	public void timerLeavesForHomeOnceAfterTheSkip() throws Exception {
		StartApp.notFirstLaunch();
		Splash splash = launch();
		// Idling 3000 ms short of SPLASH_TIME keeps the timer from firing, so nothing has been
		// started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashThread.SPLASH_TIME - 3000));
		assertNull(nextStarted(splash));
		splash.findViewById(R.id.splash_filpin).performClick();
		assertEquals(HometabActivity.class.getName(), nextStarted(splash));
		// A full SPLASH_TIME after the skip, no further screen is started, and the splash is
		// finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashThread.SPLASH_TIME));
		assertNull(nextStarted(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void timerOpensTheGuideOnFirstLaunch() throws Exception {
		Splash splash = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashThread.SPLASH_TIME));
		assertEquals(UserGuid.class.getName(), nextStarted(splash));
	}

	@Test
	public void flingToTheLeftLeaves() throws Exception {
		StartApp.notFirstLaunch();
		Splash splash = launch();
		long t = SystemClock.uptimeMillis();
		// The touch goes down at x=300, moves to 200 and lifts at 40, all on y=200 within 40 ms.
		// That is a 260 px leftward fling.
		splash.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		splash.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
		splash.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 40, 200, 0));
		assertEquals(HometabActivity.class.getName(), nextStarted(splash));
	}

	@Test
	public void backLeavesTheAppAndTheTimerOpensNothing() throws Exception {
		Splash splash = launch();
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(splash.isFinishing());
		// Back finishes the splash immediately. A full SPLASH_TIME later the timer has still
		// started nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashThread.SPLASH_TIME));
		assertNull(nextStarted(splash));
	}
}
