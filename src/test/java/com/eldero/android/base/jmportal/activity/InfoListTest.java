/*
 * Exercises the channel list screen. Each test starts Infolist with a channel intent and waits on
 * its loading flags, then checks rows, the footer, pull-to-refresh or the stored first page. The
 * offline test loads the channel online first, so a stored page exists before the network is
 * removed.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoListTest extends InfoTestSupport {

	@Test
	public void channelListShowsNetworkPagesMoreAndPullToRefresh() throws Exception {
		Infolist list = start(Infolist.class, channel(1, "要闻", "c"));
		until(() -> list.infoList.size() == 10 && !list.refreshing);
		// Asks the adapter for row 2 directly, so the title is read without laying out the list.
		View row = list.listView.getAdapter().getView(2, null, list.listView);
		assertEquals("要闻：住房建设工作进展（2）", ((TextView) row.findViewById(R.id.infolist_item_title)).getText().toString());
		assertEquals(View.VISIBLE, list.footView.getVisibility());

		// Each footer click adds one page: 10 become 20, then 20 become 25, and after that short
		// page the footer is gone.
		list.footView.performClick();
		until(() -> list.infoList.size() == 20 && !list.loadingMore);
		list.footView.performClick();
		until(() -> list.infoList.size() == 25 && !list.loadingMore);
		assertEquals("要闻：教育服务工作进展（1）", list.infoList.get(0).getVc_infotitle());
		assertEquals(View.GONE, list.footView.getVisibility());

		// A down at y 10 and an up at y 300 make a downward pull, which sets refreshing at once;
		// the refresh then replaces the 25 items with the first ten.
		list.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.listView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 300, 0));
		assertTrue(list.refreshing);
		until(() -> !list.refreshing);
		assertEquals(10, list.infoList.size());
	}

	@Test
	public void withoutNetworkTheStoredFirstPageShowsWithTheWarning() throws Exception {
		Infolist first = start(Infolist.class, channel(1, "要闻", "c"));
		until(() -> first.infoList.size() == 10 && !first.refreshing);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		Infolist again = start(Infolist.class, channel(1, "要闻", "c"));
		// Checked without waiting: the stored page is already there once the screen starts
		// offline.
		assertEquals(10, again.infoList.size());
		assertEquals(again.getString(R.string.bad_net_warning), ShadowToast.getTextOfLatestToast());
		assertFalse(again.refreshing);
	}

	@Test
	public void resourceWithoutArticlesEndsEmptyWithoutFooter() throws Exception {
		// Id 202 with flag "r" ends its first load with no items, so no footer is shown either.
		Infolist list = start(Infolist.class, channel(202, "入学", "r"));
		until(() -> !list.refreshing);
		assertEquals(0, list.infoList.size());
		assertEquals(View.GONE, list.footView.getVisibility());
	}
}
