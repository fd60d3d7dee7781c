/*
 * Tests the push category screen reached from the message center. It lists four categories with
 * their checks, and checking a category stores it in the pushsorts table and adds it to the push
 * tags. Before each test the config is rebuilt and the alias and tags are set to null. A change
 * the server fails to take is neither stored nor added to the tags.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.update.AppConfig;
import com.eldero.zjws.activity.R;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterSelectTest extends HomeWait {

	private Application app;

	@Before
	public void freshInstall() throws Exception {
		app = RuntimeEnvironment.getApplication();
		new AppConfig();
		JPushInterface.setAliasAndTags(app, null, null);
	}

	/** The category screen as the message center's button starts it, once it shows the four categories. */
	private MessageCenterSelect open() {
		MessageCenter center = Robolectric.buildActivity(MessageCenter.class, new Intent(app, MessageCenter.class)).setup().get();
		center.findViewById(R.id.message_select).performClick();
		Intent intent = shadowOf(center).getNextStartedActivity();
		MessageCenterSelect select = Robolectric.buildActivity(MessageCenterSelect.class, intent).setup().get();
		// The category list is filled in the background, so the screen is returned only once its
		// count reaches four.
		until(() -> select.sortList.getCount() == 4);
		return select;
	}

	/**
	 * Reads is_checked for one category id from the pushsorts table as text, which is 1 or 0 in
	 * these tests. It moves to the first row without checking the result, so the id must exist.
	 */
	private String storedCheck(String id) {
		Cursor cursor = DatabaseOpenHelper.getInstance(app).getReadableDatabase()
				.rawQuery("select is_checked from pushsorts where id=?", new String[] { id });
		cursor.moveToFirst();
		String checked = cursor.getString(0);
		cursor.close();
		return checked;
	}

	/**
	 * Takes a snapshot of each row's checked state in list order, for comparison with
	 * Arrays.equals.
	 */
	private static boolean[] checks(MessageCenterSelect select) {
		boolean[] checks = new boolean[select.sortList.getCount()];
		for (int i = 0; i < checks.length; i++) {
			checks[i] = select.sortList.isItemChecked(i);
		}
		return checks;
	}

	@Test
	public void categoriesShowTheirChecksAndAChangeIsStoredAndSetAsTags() throws Exception {
		MessageCenterSelect select = open();
		assertEquals("便民服务", select.sortList.getItemAtPosition(2));
		// Categories 1 and 2 start checked and are the tags set. Row 2, 便民服务, is category id 3.
		assertTrue(Arrays.equals(new boolean[] { true, true, false, false }, checks(select)));
		assertEquals(new LinkedHashSet<String>(Arrays.asList("1", "2")), JPushInterface.tags);

		// Clicking row 2 checks id 3. Once its tag appears, id 3 is stored as 1 and the tags are
		// 1, 2 and 3.
		select.sortList.performItemClick(null, 2, 2);
		until(() -> JPushInterface.tags.contains("3"));
		assertEquals(new LinkedHashSet<String>(Arrays.asList("1", "2", "3")), JPushInterface.tags);
		assertEquals("1", storedCheck("3"));
		assertTrue(Arrays.equals(new boolean[] { true, true, true, false }, checks(select)));

		// the server keeps the choice: the screen opened again shows it
		MessageCenterSelect again = open();
		assertTrue(Arrays.equals(new boolean[] { true, true, true, false }, checks(again)));
	}

	@Test
	public void aChangeTheServerDoesNotTakeIsNotStored() throws Exception {
		MessageCenterSelect select = open();
		// With socksProxyPort set to 1 the change request is expected to fail. The sleep and the
		// idle let the background attempt end and any main-thread callback run, before the test
		// checks that id 4 stayed 0 and was not added to the tags.
		String port = System.getProperty("socksProxyPort");
		System.setProperty("socksProxyPort", "1");
		try {
			select.sortList.performItemClick(null, 3, 3);
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setProperty("socksProxyPort", port);
		}
		assertEquals("0", storedCheck("4"));
		assertFalse(JPushInterface.tags.contains("4"));
	}
}
