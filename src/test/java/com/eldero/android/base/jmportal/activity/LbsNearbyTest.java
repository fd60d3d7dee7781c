/*
 * Covers the nearby list opened from a home cell of restype 7 and its reader, plus the place page
 * and the street view screen. Reader visits are checked through the stored info list (readInDb),
 * and offline cases rely on pages cached by an earlier online open. The reader and the list share
 * progress through activity results: the reader extends the list's pages, marks articles read and
 * returns "readok". Results are handed back by hand with receiveResult.
 * ContentPagerAdapter.fontSize is static, so the test that changes it sets it back before
 * finishing.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.eldero.android.base.jmportal.activity.helper.StreetOverlay;
import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LbsNearbyTest extends HomeWait {

	/** The nearby list as the home cell of restype 7 opens it. */
	private static LBSInfolist openList() {
		HomeEntity home = new HomeEntity();
		home.setI_id(107);
		home.setVc_name("周边");
		home.setRestype(7);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LBSInfolist.class).putExtra("homeEntity", home);
		final LBSInfolist list = Robolectric.buildActivity(LBSInfolist.class, intent).setup().get();
		// Returns only after the first ten rows are in and the static canClick flag has dropped.
		until(() -> list.infoList.size() == 10 && !LBSInfolist.canClick);
		return list;
	}

	/**
	 * Scans stored pages 1 and 2 of channel "107" with flag "r", which hold the twelve items the
	 * tests reach. It returns the read flag of the first matching id, or false if that id is in
	 * neither page.
	 */
	private static boolean readInDb(String id) {
		for (int page = 1; page <= 2; page++) {
			for (InfoEntity info : new InfoListService().getInfoList("107", 0, page, "r")) {
				if (info.getI_id().equals(id)) {
					return info.isB_isRead();
				}
			}
		}
		return false;
	}

	/**
	 * Feeds down, move and up straight to onTouchEvent, 50 ms apart, so the list sees one drag
	 * from y from to y to.
	 */
	private static void pull(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, to, 0));
	}

	@Test
	public void listShowsFirstPageLoadsNextAndRefreshes() throws Exception {
		final LBSInfolist list = openList();
		assertEquals("周边", ((android.widget.TextView) list.findViewById(R.id.title)).getText().toString());
		assertEquals("周边：住房服务工作进展（1）", list.infoList.get(0).getVc_infotitle());
		assertEquals(1, list.listView.getFooterViewsCount());
		// Position 0 is the pull header, as the last offline check shows. With ten rows at 1 to
		// 10, position size()+1 = 11 is the footer, and clicking it loads page 2.
		list.listView.performItemClick(null, list.infoList.size() + 1, 0);
		until(() -> list.infoList.size() == 12);
		assertEquals("周边：体育馆服务点（12）", list.infoList.get(11).getVc_infotitle());
		assertEquals(2, list.pageNum);
		// Page 2 brings only two items, so the footer is removed.
		assertEquals(0, list.listView.getFooterViewsCount());
		// Pulling from 0 to 300 reloads page 1, which drops the list back to ten items and sets
		// pageNum back to 1.
		pull(list.listView, 0, 300);
		until(() -> list.infoList.size() == 10);
		assertEquals(1, list.pageNum);
		list.findViewById(R.id.back).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void offlineListShowsCachedPageAndWarns() throws Exception {
		// Opening once online leaves page 1 in the store. The second intent sets no restype.
		openList().finish();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeEntity home = new HomeEntity();
		home.setI_id(107);
		home.setVc_name("周边");
		LBSInfolist list = Robolectric.buildActivity(LBSInfolist.class,
				new Intent(RuntimeEnvironment.getApplication(), LBSInfolist.class).putExtra("homeEntity", home)).setup().get();
		assertEquals(10, list.infoList.size());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bad_net_warning), ShadowToast.getTextOfLatestToast());
		pull(list.listView, 0, 300);
		// The header at adapter position 0 still shows its pull prompt after the offline pull.
		assertEquals("下拉刷新", ((android.widget.TextView) list.listView.getAdapter().getView(0, null, list.listView)).getText().toString());
	}

	@Test
	public void readerMarksReadCollectsLoadsMoreAndReturnsToList() throws Exception {
		final LBSInfolist list = openList();
		// Position 10, after the header, is the tenth row, so the reader starts on index 9 and
		// marks that article read.
		list.listView.performItemClick(null, 10, 0);
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(LBSContent.class.getName(), open.getComponent().getClassName());
		final LBSContent reader = Robolectric.buildActivity(LBSContent.class, open).setup().get();
		assertEquals(9, reader.viewPager.getCurrentItem());
		assertTrue(readInDb(reader.articles.get(9).getI_id()));
		// the last page of the list was opened: the next list page joins the reader
		until(() -> reader.articles.size() == 12 && reader.loadReady);
		assertEquals(12, reader.pagerAdapter.getCount());
		// Blanking the link of article 10 hides the link button on that page and not on page 9, so
		// the button follows the current page.
		reader.articles.get(10).setVc_infotitleurl("");
		reader.viewPager.setCurrentItem(10);
		assertEquals(View.GONE, reader.linkButton.getVisibility());
		reader.viewPager.setCurrentItem(9);
		assertEquals(View.VISIBLE, reader.linkButton.getVisibility());
		reader.viewPager.setCurrentItem(10);
		assertEquals(10, reader.currentIndex);
		// Moving to page 10 updates currentIndex and marks the newly joined article read.
		assertTrue(readInDb(reader.articles.get(10).getI_id()));

		String id = reader.articles.get(10).getI_id();
		reader.findViewById(R.id.content_collect).performClick();
		// The collect result is posted to the main looper, so it is idled before the toast and the
		// icon are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(new CollectionService().isExist(id));
		assertEquals(R.drawable.article_collect_press,
				shadowOf(((android.widget.ImageView) reader.findViewById(R.id.content_collect)).getDrawable()).getCreatedFromResId());
		reader.findViewById(R.id.content_collect).performClick();
		assertEquals("删除收藏成功", ShadowToast.getTextOfLatestToast());
		assertFalse(new CollectionService().isExist(id));

		reader.findViewById(R.id.font_set).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Dialog item 0 gives "22px" and the pager stays on page 10. The static size is cleared
		// afterwards.
		shadowOf(dialog).clickOnItem(0);
		assertEquals("22px", ContentPagerAdapter.fontSize);
		assertEquals(10, reader.viewPager.getCurrentItem());
		ContentPagerAdapter.fontSize = "";

		// Tapping the progress layout keeps the same adapter and page.
		reader.findViewById(R.id.content_proRelLayout).performClick();
		assertSame(reader.pagerAdapter, reader.viewPager.getAdapter());
		assertEquals(10, reader.viewPager.getCurrentItem());

		reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent result = shadowOf(reader).getResultIntent();
		assertEquals("readok", result.getStringExtra("result"));
		// The reader's result lets the list keep both pages: 12 items and page 2.
		shadowOf(list).receiveResult(open, shadowOf(reader).getResultCode(), result);
		assertEquals(12, list.infoList.size());
		assertEquals(2, list.pageNum);
	}

	@Test
	public void readerRetryOfflineWarns() throws Exception {
		final LBSInfolist list = openList();
		list.listView.performItemClick(null, 1, 0);
		LBSContent reader = Robolectric.buildActivity(LBSContent.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// Offline, the same retry tap only shows the network warning.
		reader.findViewById(R.id.content_proRelLayout).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bad_net_warning), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newPlacePageKeepsLinksInsideAndSteps() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMarkPoiActivity.class)
				.putExtra("url", "http://www.portal.example/jact/front/poi_new.html");
		NewMarkPoiActivity page = Robolectric.buildActivity(NewMarkPoiActivity.class, intent).setup().get();
		WebView web = page.webView;
		assertEquals("http://www.portal.example/jact/front/poi_new.html", shadowOf(web).getLastLoadedUrl());
		// the shadow WebView renders nothing: each page it loads is entered in its history here
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.newmarkpoi_back).performClick();
		// While only the first page is in history, back does not call goBack.
		assertEquals(0, shadowOf(web).getGoBackInvocations());
		// Links are claimed by the client and loaded in the same WebView, so one back step then
		// calls goBack once.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.portal.example/jact/front/poi_map.html"));
		assertEquals("http://www.portal.example/jact/front/poi_map.html", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.newmarkpoi_back).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		page.findViewById(R.id.newmarkpoi_forward).performClick();
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		page.findViewById(R.id.newmarkpoi_close).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void streetViewShowsReturnedViewAndGivesOverlay() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreetView.class)
				.putExtra("latitude", 39.98).putExtra("longitude", 116.3);
		StreetView street = Robolectric.buildActivity(StreetView.class, intent).setup().get();
		// The screen adds a visible overlay to its layout and hides the image. Of a() only the
		// returned type is checked.
		assertNotNull(street.overlay);
		assertSame(street.layout, street.overlay.getParent());
		assertEquals(View.VISIBLE, street.overlay.getVisibility());
		assertEquals(View.GONE, street.image.getVisibility());
		assertTrue(street.a() instanceof StreetOverlay);
	}
}
