/*
 * Covers choosing categories for offline download. Each test first waits until the catalogue
 * screen has stored three category rows. It then drives OfflineDownloadSelect: the open-all and
 * close-all buttons, row clicks that toggle a choice, and the confirm button, whose result is
 * handed back to OfflineDownload and saved. The second test opens the selection with a stored
 * choice, checks that the choice is marked, and toggles the wifi-only switch kept in shared
 * preferences.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.eldero.model.blf.OfflineDownloadService;
import com.eldero.model.dao.OfflinedownloadData;
import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OfflineSelectTest extends OfflineTestSupport {

	@Test
	public void chosenCategoriesAreStoredAndDownloaded() throws Exception {
		final OfflineDownload screen = Robolectric.buildActivity(OfflineDownload.class).setup().get();
		// The catalogue loads the category list in the background, so until polls until
		// OfflinedownloadData holds three rows.
		until(() -> new OfflinedownloadData(screen).getList().size() == 3);

		screen.findViewById(R.id.offdownload_setting).performClick();
		screen.findViewById(R.id.download_setting).performClick();
		// The download setting in the pop-up opens the selection for a result. The same request
		// intent is replayed later with receiveResult.
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		OfflineDownloadSelect select = Robolectric.buildActivity(OfflineDownloadSelect.class, request.intent).setup().get();
		ListView list = (ListView) select.findViewById(R.id.off_select_list);
		// The adapter has four rows but there are three categories, which is why open-all picks
		// three. Row 2 is category 111.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("通知公告", ((OfflineSelectEntity) list.getAdapter().getItem(2)).getCateName());

		// Open-all and close-all each disable themselves once used and re-enable the other, so
		// they must be pressed alternately.
		select.openAllButton.performClick();
		assertEquals(3, select.chosenEntities.size());
		assertFalse(select.openAllButton.isClickable());
		select.closeAllButton.performClick();
		assertEquals(0, select.chosenEntities.size());
		assertFalse(select.closeAllButton.isClickable());
		assertTrue(select.openAllButton.isClickable());
		select.openAllButton.performClick();
		assertTrue(select.closeAllButton.isClickable());
		select.closeAllButton.performClick();

		// Row 2 chooses 111, while two clicks on row 3 choose and then drop another category,
		// leaving one choice.
		shadowOf(list).performItemClick(2);
		shadowOf(list).performItemClick(3);
		shadowOf(list).performItemClick(3);
		assertEquals(1, select.chosenEntities.size());
		select.findViewById(R.id.off_select_sure).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		// Passing the result back lets the catalogue store the choice. The start button then goes
		// straight to OfflineStartDownload with the stored list in resultList.
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());

		ArrayList<OfflineSelectEntity> stored = new OfflineDownloadService(screen).getDownLoadList(screen);
		assertEquals(1, stored.size());
		assertEquals("111", stored.get(0).getCateId());
		screen.findViewById(R.id.offdownload_startdownload).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(OfflineStartDownload.class.getName(), next.getComponent().getClassName());
		assertEquals("111", ((OfflineSelectEntity) ((ArrayList<?>) next.getSerializableExtra("resultList")).get(0)).getCateId());
	}

	@Test
	public void storedChoiceIsMarkedAndWifiSwitchIsSaved() throws Exception {
		ArrayList<OfflineSelectEntity> chosen = new ArrayList<OfflineSelectEntity>();
		chosen.add(category("108", "市情简介"));
		final OfflineDownload screen = Robolectric.buildActivity(OfflineDownload.class).setup().get();
		until(() -> new OfflinedownloadData(screen).getList().size() == 3);
		Intent intent = new Intent(screen, OfflineDownloadSelect.class).putExtra("selectRes", chosen);
		OfflineDownloadSelect select = Robolectric.buildActivity(OfflineDownloadSelect.class, intent).setup().get();
		// The stored 108 entry is preselected, and its entity at index 2 of allEntities is flagged
		// as subscribed with the value 1.
		assertEquals(1, select.chosenEntities.size());
		assertEquals("1", select.allEntities.get(2).getIsSubed());

		// Each tap flips issetting_wifi in the Weimenhui preferences. The two reads use opposite
		// defaults, so either check fails if the value was never written.
		select.wifiImage.performClick();
		assertTrue(select.getSharedPreferences("Weimenhui", 0).getBoolean("issetting_wifi", false));
		select.wifiImage.performClick();
		assertFalse(select.getSharedPreferences("Weimenhui", 0).getBoolean("issetting_wifi", true));
	}
}
