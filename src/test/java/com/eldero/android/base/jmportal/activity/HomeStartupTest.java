/*
 * Checks the work an app launch starts in the background. This covers site state kept in the
 * "Weimenhui" preferences and a JSON file, push tags, a visit counted by HomeEndpoints for the
 * device id, the new-version dialog, and starting over an older database. Results arrive after
 * launch returns, so each check polls with until. The push alias and tags are first cleared to
 * null so that matching tags prove this launch set them.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.eldero.platform.util.FileHelper;
import com.eldero.update.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;

import standin.HomeEndpoints;

@RunWith(RobolectricTestRunner.class)
public class HomeStartupTest extends HomeWait {

	/**
	 * dialogTitled returns the first shown AlertDialog whose title text equals the given title, or
	 * null if none does. String.valueOf turns a missing title into "null" rather than throwing.
	 */
	static AlertDialog dialogTitled(String title) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	@Test
	public void startUpSavesSiteStateAndSitesSetsPushTagsAndCountsTheVisit() throws Exception {
		JPushInterface.setAliasAndTags(null, null, null);
		Splash splash = StartApp.launch();
		SharedPreferences prefs = splash.getSharedPreferences("Weimenhui", 0);
		// The file check shares the wait with the booksites preference, so the next line reads a
		// file that is already written.
		until(() -> prefs.getInt("booksites", 0) == 1
				&& new FileHelper().readFile(AppConfig.splashJsonDir + "/json.txt") != null);
		assertTrue(new FileHelper().readFile(AppConfig.splashJsonDir + "/json.txt").contains("\"siteName\":\"区政府门户\""));
		// LinkedHashSet equality is plain set equality, so tags 1 and 2 match in any order.
		until(() -> JPushInterface.tags.equals(new LinkedHashSet<String>(Arrays.asList("1", "2"))));
		until(() -> HomeEndpoints.visits(AppConfig.deviceId) > 0);
	}

	@Test
	public void versionCheckOffersTheNewerVersion() throws Exception {
		Splash splash = StartApp.launch();
		// Waits for the dialog titled with version 3.6.0. Its positive button then starts an
		// ACTION_VIEW intent for that version's APK URL once the looper is idled.
		until(() -> dialogTitled("发现新版本3.6.0") != null);
		dialogTitled("发现新版本3.6.0").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://jmp.portal.example/jmportal/download/portal-3.6.0.apk", download.getDataString());
	}

	/** Starts the app over the tables an older version stored; start-up still stores the push categories and sets their tags. */
	private static void startOverVersion(int version) throws Exception {
		// The database file is taken from the application's own database path, and mkdirs creates
		// the directory, which a fresh environment may lack.
		File file = RuntimeEnvironment.getApplication().getDatabasePath("weimenhu.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		// Each entry is the rest of a CREATE TABLE statement. The columns carry no types, which
		// SQLite accepts.
		for (String table : new String[] { "INFO(INFOID PRIMARY KEY, INFOTITLE, INFOFROM, INFOPIC, INFOBIGPIC, INFORESOURCEID,"
				+ " INFOSTATUS, INFOSUBTEXT, INFOTIME, INFOTITLEURL, INSERTTIME, INFOVIDEOPATH, INFOAUDIOPATH, ISREAD)",
				"RESOURCE(RESOURCEID PRIMARY KEY, RESOURCENAME, RESOURCEPIC, RESOURCECATEPIC, RESOURCEBACKGROUNDPIC, RESFIRSTINFO,"
				+ " PARRESOURCEID, FLAG, CONTENTTYPE, COLUMNSTATUS, SUBNUM, SUBSCRIBE, TIME, C_TYPE, URL)",
				"CHANNEL(CHANNELID PRIMARY KEY, CHANNELINFO, CHANNELNAME, CHANNELPIC, FLAG, RESIDS)",
				"CHANNELRES(CHANNELID, RESOURCEID, ORDERID, C_TYPE, PRIMARY KEY (CHANNELID, RESOURCEID))",
				"COLLECTION(INFOID PRIMARY KEY, INFOTITLE, INFOFROM, INFOPIC, INFORESOURCEID, INFOSTATUS, INFOSUBTEXT,"
				+ " INFOTIME, INSERTTIME, INFOTITLEURL, INFOBIGPIC)" }) {
			old.execSQL("CREATE TABLE " + table);
		}
		// setVersion stores the schema version the app's database helper reads when it opens the
		// file. The file is closed before launch so the app opens it itself.
		old.setVersion(version);
		old.close();
		JPushInterface.setAliasAndTags(null, null, null);
		StartApp.launch();
		// The test passes only if start-up over this older database still reaches the step that
		// sets push tags 1 and 2.
		until(() -> JPushInterface.tags.equals(new LinkedHashSet<String>(Arrays.asList("1", "2"))));
	}

	@Test
	public void startUpUpgradesADatabaseOfVersionOne() throws Exception {
		startOverVersion(1);
	}

	@Test
	public void startUpUpgradesADatabaseOfVersionTwo() throws Exception {
		startOverVersion(2);
	}
}
