/*
 * Checks the offline article list, OffLineInfolist, for a downloaded category. It covers the first
 * page of ten articles with pictures read from local files, the footer row that loads the next
 * ten, and a row click that opens the OfflineContent reader with the article index, the category
 * id and the offline mode.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineListTest extends OfflineTestSupport {

	/**
	 * Opens the list the same way the offline catalogue does, with from set to offdownload and the
	 * category entity as extras.
	 */
	private static OffLineInfolist open(OfflineSelectEntity category) {
		Intent intent = new Intent().putExtra("from", "offdownload").putExtra("offlineSelectEntity", category);
		return Robolectric.buildActivity(OffLineInfolist.class, intent).setup().get();
	}

	@Test
	public void downloadedArticlesShowPageByPageWithLocalPictures() throws Exception {
		OfflineSelectEntity news = category("1", "要闻");
		download(news);
		final OffLineInfolist list = open(news);
		ListView view = (ListView) list.findViewById(R.id.infolist);
		// Category 1 has at least twenty articles, so the first page is full at ten. The column
		// switch is invisible in this offline mode.
		assertEquals(10, OffLineInfolist.infoList.size());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.changelanmu).getVisibility());
		// List positions run one ahead of article indexes: adapter view 1 shows the first article,
		// and clicking position 3 below opens index 2. The image is a decoded bitmap.
		View first = view.getAdapter().getView(1, null, view);
		assertEquals("要闻：教育服务工作进展（1）",
				((TextView) first.findViewById(R.id.infolist_item_first_text)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) first.findViewById(R.id.infolist_item_first_img)).getDrawable()).getBitmap());

		// Position 11 lies past the ten article rows. Clicking it loads the next page, so infoList
		// grows to twenty.
		shadowOf(view).performItemClick(11);
		until(() -> OffLineInfolist.infoList.size() == 20);
		assertEquals("要闻：城市建设工作进展（20）", OffLineInfolist.infoList.get(19).getVc_infotitle());

		shadowOf(view).performItemClick(3);
		Intent reader = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(OfflineContent.class.getName(), reader.getComponent().getClassName());
		// The reader gets the article index, 2, under the positon extra and the category id under
		// resids.
		assertEquals(2, reader.getIntExtra("positon", -1));
		assertEquals("1", reader.getStringExtra("resids"));
		assertEquals("offdownload", reader.getStringExtra("from"));
	}
}
