/*
 * Tests the Content reader opened from the channel list. It covers the HTML in its WebView, read
 * marks, loading the next page of articles, result code 33 back to the list, font size, original
 * link, share, the page for an article the server lacks, and favourites. openReader keeps the list
 * and the reader's intent in fields so a test can hand the reader's result back to that same list.
 * resetFont runs after each test and clears the static ContentPagerAdapter.fontSize, which would
 * otherwise carry a chosen size into later tests.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareAllGird;

import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.zjws.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class InfoContentTest extends InfoTestSupport {

	Infolist list;
	Intent readerIntent;

	/** Opens the channel list and taps the row of the given article. */
	Content openReader(int index) throws Exception {
		list = start(Infolist.class, channel(1, "要闻", "c"));
		until(() -> list.infoList.size() == 10 && !list.refreshing);
		// List positions are offset by one from article indexes, so article 8 is at position 9.
		list.listView.performItemClick(null, index + 1, index + 1);
		readerIntent = shadowOf(list).getNextStartedActivity();
		Content reader = start(Content.class, readerIntent);
		// The reader is ready once the flag for that article is set and the adapter has a WebView
		// to inspect.
		until(() -> reader.loadedFlags.get(index) && reader.pagerAdapter.getWebView() != null);
		return reader;
	}

	static String shownHtml(Content reader) {
		// Reads the HTML last passed to loadDataWithBaseURL on the current WebView.
		return shadowOf(reader.pagerAdapter.getWebView()).getLastLoadDataWithBaseURL().data;
	}

	@After
	public void resetFont() {
		ContentPagerAdapter.fontSize = "";
	}

	@Test
	public void readerShowsMarksReadLoadsTheNextPageAndReturnsTheList() throws Exception {
		Content reader = openReader(8);
		assertTrue(shownHtml(reader).contains(reader.infoList.get(8).getVc_infotitle()));
		// Opening article 8 marks it read in the stored list for channel 1.
		assertTrue(new InfoListService().getInfoList("1", 0, 1, "c").get(8).isB_isRead());

		// Moving to index 9, the last of the first ten, makes the reader load the next page, so
		// its list grows to 20.
		reader.viewPager.setCurrentItem(9);
		until(() -> reader.infoList.size() == 20);

		reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back ends the reader with result code 33. The list is sent that code and the result
		// intent, and it then holds the same 20 articles.
		assertEquals(33, shadowOf(reader).getResultCode());
		shadowOf(list).receiveResult(readerIntent, 33, shadowOf(reader).getResultIntent());
		assertEquals(20, list.infoList.size());
		View row = list.listView.getAdapter().getView(9, null, list.listView);
		// Row 9, the article shown last, draws its title in the infolist_time colour.
		assertEquals(list.getResources().getColor(R.color.infolist_time),
				((TextView) row.findViewById(R.id.infolist_item_title)).getCurrentTextColor());
	}

	@Test
	public void fontSizeLinkAndShareActOnTheShownArticle() throws Exception {
		Content reader = openReader(0);
		reader.findViewById(R.id.font_set).performClick();
		// The first font choice puts size:22px into the article HTML, which is waited for because
		// the page is reloaded.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		until(() -> reader.pagerAdapter.getWebView() != null && shownHtml(reader).contains("size:22px"));

		reader.findViewById(R.id.content_oritext).performClick();
		Intent view = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.portal.example/jact/front/article_1001.html", view.getDataString());

		reader.findViewById(R.id.content_share).performClick();
		assertEquals("要闻：教育服务工作进展（1）", ShareAllGird.lastShared.getStringExtra("title"));
	}

	@Test
	public void articleTheServerLacksShowsTheOutimePage() throws Exception {
		// An article id the server lacks, shown alone, loads the bundled outime.html page instead
		// of article HTML. The time is a millisecond string.
		InfoEntity missing = new InfoEntity();
		missing.setI_id("999999");
		missing.setVc_infotitle("无此文章");
		missing.setVc_infotime("1761396400000");
		ArrayList<InfoEntity> one = new ArrayList<InfoEntity>();
		one.add(missing);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Content.class);
		intent.putExtra("infolist", one);
		intent.putExtra("from", "alone");
		Content reader = start(Content.class, intent);
		until(() -> reader.loadedFlags.get(0) && reader.pagerAdapter.getWebView() != null);
		WebView web = reader.pagerAdapter.getWebView();
		assertEquals("file:///android_asset/outime.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void collectedArticleIsInTheFavouritesAndCanBeRemovedThere() throws Exception {
		Content reader = openReader(1);
		reader.findViewById(R.id.content_collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		Intent favourites = new Intent(RuntimeEnvironment.getApplication(), Infolist.class);
		favourites.putExtra("from", "collection");
		Infolist saved = start(Infolist.class, favourites);
		// The favourites list, opened with from "collection", holds just the one article collected
		// above.
		assertEquals(1, saved.infoList.size());
		assertEquals("要闻：住房建设工作进展（2）", saved.infoList.get(0).getVc_infotitle());

		saved.listView.performItemClick(null, 1, 1);
		Intent open = shadowOf(saved).getNextStartedActivity();
		Content again = start(Content.class, open);
		until(() -> again.loadedFlags.get(0));
		// Tapping collect on an article already collected removes it. After result 33 reaches the
		// favourites list, the list is empty.
		again.findViewById(R.id.content_collect).performClick();
		assertEquals("删除收藏成功", ShadowToast.getTextOfLatestToast());
		again.findViewById(R.id.content_back).performClick();
		shadowOf(saved).receiveResult(open, 33, shadowOf(again).getResultIntent());
		assertEquals(0, saved.infoList.size());
	}
}
