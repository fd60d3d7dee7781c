/*
 * Drives the Setting activity under Robolectric: it clicks rows, switches and dialog items, then
 * checks the shown views, the saved preferences and the static state held in JPushInterface and
 * ContentPagerAdapter. Work that finishes asynchronously, such as measuring or clearing the cache
 * and checking the version, is awaited with the inherited until helper instead of being asserted
 * at once.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.model.blf.UserService;
import com.eldero.update.AppConfig;
import com.eldero.zjws.activity.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The Setting tab: cache, push switches, font size, version check, defaults, rows and the back key. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest extends AccountTestBase {

	/**
	 * Finds the view by id and passes it to the inherited single-argument text helper.
	 */
	private static String text(Setting s, int id) {
		return text(s.findViewById(id));
	}

	/**
	 * Gives the resource id the view's background drawable was created from, so tests can compare
	 * against R.drawable constants such as pushopen and pushclose.
	 */
	private static int background(Setting s, int id) {
		return shadowOf(s.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void cacheSizeIsShownAndCleared() throws Exception {
		// A 2048-byte file written before the activity starts gives 2048 / 1024 = 2.00KB as the
		// expected cache size.
		FileOutputStream out = new FileOutputStream(new File(AppConfig.articleDir, "a.html"));
		out.write(new byte[2048]);
		out.close();
		Setting s = Robolectric.buildActivity(Setting.class).setup().get();
		until(() -> "2.00KB".equals(text(s, R.id.cache_size)));

		s.findViewById(R.id.r_clearcache).performClick();
		// Clearing shows a progress dialog, which must be closed by the time the size reads 0.00KB
		// and the article directory holds no files.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		until(() -> "0.00KB".equals(text(s, R.id.cache_size)));
		assertFalse(progress.isShowing());
		assertEquals(0, new File(AppConfig.articleDir).list().length);
	}

	@Test
	public void pushSwitchesAreKeptAndShownAgain() {
		Setting s = Robolectric.buildActivity(Setting.class).setup().get();
		// With no saved choice, push starts switched on.
		assertEquals(R.drawable.pushopen, background(s, R.id.push_btn));
		s.findViewById(R.id.push_btn).performClick();
		s.findViewById(R.id.weather_btn).performClick();
		// Switching push off calls JPushInterface, whose static stopped flag records the stop.
		assertTrue(JPushInterface.stopped);
		assertEquals(R.drawable.pushclose, background(s, R.id.push_btn));

		// A new activity reads the saved state again, so both switches show closed; switching push
		// on again resumes JPushInterface and stores PushOrNo as true in the Weimenhui
		// preferences.
		Setting again = Robolectric.buildActivity(Setting.class).setup().get();
		assertEquals(R.drawable.pushclose, background(again, R.id.push_btn));
		assertEquals(R.drawable.pushclose, background(again, R.id.weather_btn));
		again.findViewById(R.id.push_btn).performClick();
		assertFalse(JPushInterface.stopped);
		assertTrue(again.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE).getBoolean("PushOrNo", false));
	}

	@Test
	public void fontSizeIsStoredAndSurvivesReturning() {
		ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class).setup();
		Setting s = controller.get();
		assertEquals("普通字体", text(s, R.id.text_size));
		s.findViewById(R.id.r_size).performClick();
		// List item 0 is the largest size: the label changes and ContentPagerAdapter.fontSize
		// becomes 22px.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("超大字体", text(s, R.id.text_size));
		assertEquals("22px", ContentPagerAdapter.fontSize);

		// Pausing and resuming must keep the label; the position is stored as font_pos in the
		// preferences file named weimenhu, not Weimenhui.
		controller.pause().resume();
		assertEquals("超大字体", text(s, R.id.text_size));
		assertEquals(0, s.getSharedPreferences("weimenhu", Context.MODE_PRIVATE).getInt("font_pos", -1));
	}

	@Test
	public void versionCheckComparesWithTheServer() {
		Setting s = Robolectric.buildActivity(Setting.class).setup().get();
		// The served latest version is saved here and restored in finally, so later tests see the
		// original value.
		String served = standin.HomeEndpoints.latestVersion;
		try {
			standin.HomeEndpoints.latestVersion = "3.5.1";
			s.findViewById(R.id.r_banbenhao).performClick();
			until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals("当前已是最新版本3.5.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			standin.HomeEndpoints.latestVersion = served;
		}
	}

	@Test
	public void recoverRestoresTheDefaults() {
		ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class).setup();
		Setting s = controller.get();
		s.findViewById(R.id.push_btn).performClick();
		s.findViewById(R.id.r_size).performClick();
		// Item 3 moves the size away from the default, so the recover step has both push and font
		// size to undo.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);

		s.findViewById(R.id.r_recover).performClick();
		// Recovering recreates the activity, so the test waits until the controller holds a new
		// instance and checks that one for push on, 普通字体 and 17px.
		until(() -> controller.get() != s);
		Setting shown = controller.get();
		assertEquals(R.drawable.pushopen, background(shown, R.id.push_btn));
		assertEquals("普通字体", text(shown, R.id.text_size));
		assertEquals("17px", ContentPagerAdapter.fontSize);
		assertFalse(JPushInterface.stopped);
	}

	@Test
	public void rowsOpenTheirScreens() {
		Setting s = Robolectric.buildActivity(Setting.class).setup().get();
		// rows and screens are parallel arrays: the row at index i must start the activity at
		// index i, and the collection and nine-point rows must also carry their extras.
		int[] rows = { R.id.r_opinion, R.id.r_help, R.id.r_offline, R.id.newscenter, R.id.r_weibobind, R.id.r_order,
				R.id.r_collection, R.id.r_ninepoint };
		Class<?>[] screens = { Opinion.class, UserGuid.class, OfflineDownload.class, MessageCenter.class, ManagerBind.class,
				ChannelOrder.class, Infolist.class, ImageLockActivity.class };
		for (int i = 0; i < rows.length; i++) {
			s.findViewById(rows[i]).performClick();
			Intent next = shadowOf(s).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			if (rows[i] == R.id.r_collection) {
				assertEquals("collection", next.getStringExtra("from"));
			} else if (rows[i] == R.id.r_ninepoint) {
				assertEquals("MODIFY", next.getStringExtra("flag"));
			}
		}

		// Once a user is saved, the login row is gone; clicking it still clears the saved password
		// and finishes the screen.
		new UserService(s).saveUser("eve@example.org", "secret1");
		assertEquals(View.GONE, s.findViewById(R.id.r_login).getVisibility());
		s.findViewById(R.id.r_login).performClick();
		assertNull(new UserService(s).getPassword());
		assertTrue(s.isFinishing());
	}

	@Test
	public void backKeyShowsTheMenu() {
		Setting s = Robolectric.buildActivity(Setting.class).setup().get();
		// The back key keeps the screen open and shows a menu dialog with two items.
		s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(menu.isShowing());
		assertEquals(2, menu.getListView().getAdapter().getCount());
		assertFalse(s.isFinishing());
	}
}
