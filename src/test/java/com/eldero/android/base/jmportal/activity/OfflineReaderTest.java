/*
 * Drives the offline reader, OfflineContent, which is reached from an offline article list or from
 * a push intent. Tests first prepare stored data: downloading category 111, blanking one article's
 * link in the DOWNLOADINFO table, wrapping a body file in video tags, or inserting a collection
 * entry. They then open the list, click a row and build the reader from the intent the list
 * started. The checks cover the HTML loaded into the pager's WebView, the read and collect state,
 * the original-link, share and font actions, and the result that recolors the row in the list.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.OfflineContentPagerAdapter;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.blf.OffLineInfoListService;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.model.entity.PushListEntity;
import com.eldero.util.OfflineContentFile;
import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import cn.sharesdk.onekeyshare.ShareAllGird;

@RunWith(RobolectricTestRunner.class)
public class OfflineReaderTest extends OfflineTestSupport {

	/**
	 * Waits until the page at this position has loaded and a current WebView exists. It returns
	 * the base URL followed by the HTML last loaded, so one string can be checked for both the
	 * folder and the body.
	 */
	private static String page(final OfflineContent reader, final int position) {
		until(() -> reader.loadedFlags.get(position) && reader.pagerAdapter.getCurrentWebView() != null);
		WebView web = reader.pagerAdapter.getCurrentWebView();
		return shadowOf(web).getLastLoadDataWithBaseURL().baseUrl + shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void readerShowsBodiesMarksReadCollectsAndReturns() throws Exception {
		OfflineSelectEntity notices = category("111", "通知公告");
		download(notices);
		ContentValues noLink = new ContentValues();
		// Blanking the link of article 1056 hides the original button on that page, while article
		// 1057 keeps its link.
		noLink.put("INFOTITLEURL", "");
		DatabaseOpenHelper.getInstance(WeimenHuApp.context).getWritableDatabase().update("DOWNLOADINFO", noLink, "INFOID = ?", new String[] { "1056" });
		Path body = Paths.get(OfflineContentFile.getPath(111, "1057"));
		// Video tags are added around the body of 1057, and that page must still load and show its
		// text.
		Files.writeString(body, "<video src=\"a.mp4\"></video>" + Files.readString(body) + "<video src=\"b.mp4\"></video>");
		Intent intent = new Intent().putExtra("from", "offdownload").putExtra("offlineSelectEntity", notices);
		OffLineInfolist list = Robolectric.buildActivity(OffLineInfolist.class, intent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.infolist);
		// Position 1 is the first article, so the reader opens at index 0, which is article 1056.
		shadowOf(rows).performItemClick(1);
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		final OfflineContent reader = Robolectric.buildActivity(OfflineContent.class, open).setup().get();
		assertEquals(6, reader.contentPager.getAdapter().getCount());
		assertEquals(View.GONE, reader.originalButton.getVisibility());
		String first = page(reader, 0);
		// The base URL points at the article's unpacked folder, so relative images such as
		// art1056.png resolve from local files.
		assertTrue(first.startsWith("file:///mnt/sdcard/jmp_njgs/res111/info1056/"));
		assertTrue(first.contains("<img src=\"art1056.png\"/>"));
		assertTrue(first.contains("图书馆方面的工作持续推进"));

		// Moving to page 1 shows the original button for 1057 and marks that article as read in
		// the store.
		reader.contentPager.setCurrentItem(1);
		assertEquals(View.VISIBLE, reader.originalButton.getVisibility());
		assertTrue(page(reader, 1).contains("环境方面的工作持续推进"));
		assertTrue(new OffLineInfoListService(null).getInfoList("111", 0, 1, "r", "offdownload").get(1).isB_isRead());

		// Collect toggles: the first click adds 1057 to the collection and the second removes it.
		reader.collectButton.performClick();
		assertTrue(new CollectionService().isExist("1057"));
		reader.collectButton.performClick();
		assertFalse(new CollectionService().isExist("1057"));

		// The original button opens the article's web address in another activity.
		reader.originalButton.performClick();
		assertEquals("http://www.portal.example/jact/front/article_1057.html",
				shadowOf(reader).getNextStartedActivity().getDataString());
		reader.findViewById(R.id.content_share).performClick();
		// lastShared holds the intent last handed to the share grid, and its title is the current
		// article's title.
		assertEquals("公告：环境建设工作进展（2）", ShareAllGird.lastShared.getStringExtra("title"));

		reader.findViewById(R.id.font_set).performClick();
		// Item 0 of the font dialog sets the shared font size to 22px and reloads the current page
		// with it, without moving the pager.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("22px", OfflineContentPagerAdapter.fontSize);
		assertEquals(1, reader.contentPager.getCurrentItem());
		assertTrue(page(reader, 1).contains("font-size:22px"));
		// fontSize is static, so it is reset here to keep it from carrying into other tests.
		OfflineContentPagerAdapter.fontSize = "";

		reader.findViewById(R.id.content_back).performClick();
		// Back ends the reader with result code 33 and the last position, 1. Feeding that result
		// to the list recolors adapter row 2, which is article index 1, in the read color.
		assertEquals(33, shadowOf(reader).getResultCode());
		Intent back = shadowOf(reader).getResultIntent();
		assertEquals(1, back.getIntExtra("position", -1));
		shadowOf(list).receiveResult(open, 33, back);
		TextView readTitle = (TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.infolist_item_title);
		assertEquals(list.getResources().getColor(R.color.infolist_time), readTitle.getCurrentTextColor());
	}

	@Test
	public void openedArticleShowsItsCollectStateAndIsMarkedRead() throws Exception {
		OfflineSelectEntity notices = category("111", "通知公告");
		download(notices);
		// Article index 2 is put into the collection before the reader opens, and the row at
		// position 3 is the one that opens it.
		new CollectionService().insertCollection(new OffLineInfoListService(null).getInfoList("111", 0, 1, "r", "offdownload").get(2));
		Intent intent = new Intent().putExtra("from", "offdownload").putExtra("offlineSelectEntity", notices);
		OffLineInfolist list = Robolectric.buildActivity(OffLineInfolist.class, intent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.infolist);
		shadowOf(rows).performItemClick(3);
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		OfflineContent reader = Robolectric.buildActivity(OfflineContent.class, open).setup().get();
		// The collect button starts with the pressed drawable because this article is already
		// collected.
		assertEquals(R.drawable.article_collect_press, shadowOf(reader.collectButton.getDrawable()).getCreatedFromResId());

		reader.findViewById(R.id.content_back).performClick();
		// The pager is never moved, yet the opened article comes back marked as read, so its row
		// takes the read color.
		shadowOf(list).receiveResult(open, 33, shadowOf(reader).getResultIntent());
		TextView readTitle = (TextView) rows.getAdapter().getView(3, null, rows).findViewById(R.id.infolist_item_title);
		assertEquals(list.getResources().getColor(R.color.infolist_time), readTitle.getCurrentTextColor());
	}

	@Test
	public void pushArticleOpensInTheReader() throws Exception {
		// A push list of one entry is opened at index 0. The checked text appears in neither the
		// title nor the subtext, so it must come from the loaded body.
		PushListEntity push = new PushListEntity();
		push.setInfoId("710");
		push.setInfoTitle("环境质量通报");
		push.setSubtext("环境质量通报，详见正文。");
		push.setInfoTime("1761367600000");
		ArrayList<PushListEntity> pushes = new ArrayList<PushListEntity>();
		pushes.add(push);
		Intent intent = new Intent().putExtra("from", "infoPushContent").putExtra("from_flag", "newsList")
				.putExtra("pushInfolist", pushes).putExtra("positon", 0);
		OfflineContent reader = Robolectric.buildActivity(OfflineContent.class, intent).setup().get();
		assertTrue(page(reader, 0).contains("环境质量通报：请市民关注相关安排。"));
	}
}
