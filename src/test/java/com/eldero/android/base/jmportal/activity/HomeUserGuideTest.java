/*
 * Tests the UserGuid activity: reaching it from the first launch's skip and from the settings help
 * row, its four-page pager, and where back and a swipe past the last page lead. Whether back goes
 * to HometabActivity depends on state. The guide opened on first launch goes home, and once it is
 * destroyed the "first" preference is false, so a later guide's back only finishes. An intent with
 * tab set to UserGuid also makes back only finish.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeUserGuideTest extends HomeWait {

	static void back(UserGuid guide) {
		guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void firstLaunchShowsTheGuideWhoseBackLeadsHomeOnce() throws Exception {
		Splash splash = StartApp.launch();
		// Without StartApp.notFirstLaunch, the skip button opens the guide rather than the home
		// tab.
		splash.findViewById(R.id.splash_filpin).performClick();
		ActivityController<UserGuid> c = Robolectric.buildActivity(UserGuid.class, shadowOf(splash).getNextStartedActivity()).setup();
		UserGuid guide = c.get();
		assertEquals(4, ((ViewPager) guide.findViewById(R.id.viewpagerLayout)).getAdapter().getCount());
		back(guide);
		assertEquals(HometabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// The "first" preference is checked only after the guide's controller has destroyed it.
		c.destroy();
		assertFalse(guide.getSharedPreferences("Weimenhui", 0).getBoolean("first", true));
		UserGuid again = Robolectric.buildActivity(UserGuid.class).setup().get();
		back(again);
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void settingsHelpRowOpensTheGuide() throws Exception {
		HometabActivity tabs = StartApp.homeScreen();
		StartApp.tab(tabs, "setting").findViewById(R.id.r_help).performClick();
		assertEquals(UserGuid.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fromTheVersionCheckBackOnlyClosesTheGuide() {
		UserGuid guide = Robolectric.buildActivity(UserGuid.class, new Intent().putExtra("tab", "UserGuid")).setup().get();
		back(guide);
		assertTrue(guide.isFinishing());
		assertNull(shadowOf(guide).getNextStartedActivity());
	}

	@Test
	public void swipingOnFromTheLastPictureLeavesTheGuide() {
		UserGuid guide = Robolectric.buildActivity(UserGuid.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpagerLayout);
		// Jumping to page 3 without smooth scrolling makes the last of the four pages current at
		// once.
		pager.setCurrentItem(3, false);
		long t = SystemClock.uptimeMillis();
		// The drag starts at x=250 and moves left in 20 px steps from 230 to 50. That is ten moves
		// spanning 200 ms, pulling past the last page.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 200, 0));
		for (int x = 230; x >= 50; x -= 20) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 250 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
		}
		assertEquals(HometabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
