/*
 * Drives the offline catalogue screen, OfflineDownload, under Robolectric. One test downloads a
 * category with the shared helpers, then checks that the catalogue lists it and that a row opens
 * its article list. The other starts with nothing downloaded and checks two things: the start
 * button offers the category selection, and the settings button toggles the pop-up window. Both
 * build real activities and assert on views found by layout id.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineCatalogueTest extends OfflineTestSupport {

	@Test
	public void downloadedCategoryIsListedAndOpensItsArticles() throws Exception {
		// The download must finish before the screen is built, because the list is read when the
		// activity is set up. With one downloaded category the empty-state background is hidden
		// and the adapter holds exactly one row.
		download(category("111", "通知公告"));
		OfflineDownload screen = Robolectric.buildActivity(OfflineDownload.class).setup().get();
		assertEquals(View.GONE, screen.findViewById(R.id.offdownload_bg).getVisibility());
		ListView list = (ListView) screen.findViewById(R.id.offdownload_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("通知公告", ((TextView) row.findViewById(R.id.offline_item_resname)).getText().toString());

		// Clicking the row starts OffLineInfolist, and follow checks the started class and builds
		// it. The static infoList then holds the six articles of the downloaded package.
		shadowOf(list).performItemClick(0);
		OffLineInfolist articles = follow(screen, OffLineInfolist.class);
		assertEquals("通知公告", ((TextView) articles.findViewById(R.id.title)).getText().toString());
		assertEquals(6, OffLineInfolist.infoList.size());
	}

	@Test
	public void withNothingChosenStartOffersTheSelection() {
		// No download happens in this test, so the empty background and its hint text stay
		// visible.
		OfflineDownload screen = Robolectric.buildActivity(OfflineDownload.class).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.offdownload_bg).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.offdownload_text2).getVisibility());

		screen.findViewById(R.id.offdownload_startdownload).performClick();
		// The start button shows a dialog. Its negative button leads to the selection screen,
		// which is started for a result with the current selection in the selectRes extra.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets work posted by the dialog click run before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(OfflineDownloadSelect.class.getName(), next.getComponent().getClassName());
		assertNotNull(next.getSerializableExtra("selectRes"));

		// Two clicks on the setting button show and then hide popWindow, so the button toggles the
		// window rather than only opening it.
		screen.findViewById(R.id.offdownload_setting).performClick();
		assertEquals(View.VISIBLE, screen.popWindow.getVisibility());
		screen.findViewById(R.id.offdownload_setting).performClick();
		assertEquals(View.GONE, screen.popWindow.getVisibility());
	}
}
