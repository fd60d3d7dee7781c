/*
 * Tests the home tab's module pager. Modules from the server are shown six to a page, one GridView
 * per page over three pages, and tapping a module starts the screen its kind selects. openHome
 * waits until the pager's adapter reports three pages. page(index) shows a page and picks its grid
 * by matching the first item's id with ChannelData's home entity at index * 6, not by child
 * position. tap(id) searches all three pages for a module id, clicks it, and returns the intent
 * the application started.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.eldero.model.dao.ChannelData;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.entity.HomeEntity;
import com.eldero.zjws.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends HomeWait {

	HometabActivity tabs;
	HomeActivity home;

	@Before
	public void openHome() throws Exception {
		tabs = StartApp.homeScreen();
		home = (HomeActivity) StartApp.tab(tabs, "home");
		// The adapter is null until the modules have loaded, so both parts of the condition are
		// needed.
		until(() -> home.pager.getAdapter() != null && home.pager.getAdapter().getCount() == 3);
	}

	/** The grid of a home page, shown. */
	GridView page(int index) {
		home.pager.setCurrentItem(index);
		// Idling after setCurrentItem lets the pager lay out the grid for that page before its
		// children are searched.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < home.pager.getChildCount(); i++) {
			GridView grid = (GridView) home.pager.getChildAt(i);
			// For page 2 the expected first item is home entity 12, because each page holds six.
			if (((HomeEntity) grid.getAdapter().getItem(0)).getI_id() == new ChannelData(home).getHomeEntities().get(index * 6).getI_id()) {
				return grid;
			}
		}
		throw new AssertionError("no grid for page " + index);
	}

	@Test
	public void homeTabShowsTheServerModulesSixAPageWithTheAddCellLast() {
		// StartApp.tabs joins the tab labels with " | ", so this checks all four tabs and their
		// order.
		assertEquals("首页 | 订阅 | 广场 | 设置", StartApp.tabs(tabs));
		GridView first = page(0);
		assertEquals(6, first.getAdapter().getCount());
		assertEquals("要闻", ((TextView) first.getChildAt(0).findViewById(R.id.resname)).getText().toString());
		assertEquals(View.VISIBLE, first.getChildAt(4).findViewById(R.id.try_pic).getVisibility());
		// The third cell of page 1 shows the new-content badge. Later tests depend on that module
		// keeping it.
		assertEquals(View.VISIBLE, page(1).getChildAt(2).findViewById(R.id.havenew_pic).getVisibility());
		GridView last = page(2);
		// The last page holds two cells. Clicking the second one switches the tab host to tab 1
		// instead of starting a screen.
		assertEquals(2, last.getAdapter().getCount());
		assertEquals("通知公告", ((HomeEntity) last.getAdapter().getItem(0)).getVc_name());
		last.performItemClick(last.getChildAt(1), 1, 1);
		assertEquals(1, tabs.getTabHost().getCurrentTab());
	}

	/** Taps the module with this id; returns the screen it starts. */
	Intent tap(int id) {
		for (int p = 0; p < 3; p++) {
			GridView grid = page(p);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (((HomeEntity) grid.getAdapter().getItem(i)).getI_id() == id) {
					grid.performItemClick(grid.getChildAt(i), i, i);
					// The application's shadow sees starts from any context. peek waits without
					// consuming the intent, and get then removes it so the next tap sees only its
					// own start.
					until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
					return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				}
			}
		}
		// Fails when no page holds a module with this id.
		throw new AssertionError("no module " + id);
	}

	@Test
	public void aTapStartsTheScreenTheModuleKindNames() {
		Intent news = tap(1);
		assertEquals(Infolist.class.getName(), news.getComponent().getClassName());
		assertEquals("other", news.getStringExtra("from"));
		// Tapping module 1 must also reset haveNew to "0" in its CHANNEL row, which is read
		// straight from the database.
		Cursor c = DatabaseOpenHelper.getInstance(home).getReadableDatabase()
				.rawQuery("SELECT haveNew FROM CHANNEL WHERE CHANNELID=?", new String[] { "1" });
		assertTrue(c.moveToFirst());
		assertEquals("0", c.getString(0));
		c.close();
		assertEquals("weiboChannel", tap(2).getStringExtra("from"));
		assertEquals(SceneModel.class.getName(), tap(101).getComponent().getClassName());
		assertEquals(WeatherActivity.class.getName(), tap(102).getComponent().getClassName());
		assertEquals("我要爆料", tap(103).getStringExtra("title"));
		assertEquals("意见建议", tap(104).getStringExtra("top_text"));
		assertTrue(tap(105).getStringExtra("url").startsWith("http://www.portal.example/jact/front/front_main?sysid="));
		assertEquals(ImageLockActivity.class.getName(), tap(106).getComponent().getClassName());
		// Module 106 stores its page URL under w_url in the preferences before ImageLockActivity
		// opens.
		assertEquals("http://www.portal.example/jact/front/front_mine",
				home.getSharedPreferences("Weimenhui", 0).getString("w_url", null));
		assertEquals(LBSInfolist.class.getName(), tap(107).getComponent().getClassName());
		assertEquals("weibo", tap(110).getStringExtra("from"));
		Intent notices = tap(111);
		assertEquals(Infolist.class.getName(), notices.getComponent().getClassName());
		assertNotNull(notices.getSerializableExtra("homeEntity"));
	}

	@Test
	public void aClearedBadgeStaysOffWhenTheModulesAreLoadedAgain() {
		tap(1);
		// A fresh GetHome task reloads the modules through the home tab's handler, as a new server
		// answer would.
		new com.eldero.model.blf.HomeService(home.handler).new GetHome(home).execute();
		// The cleared badge of module 1 must stay off after the reload. Page 1's third module
		// still has haveNew "1", so the reload did not clear every badge.
		until(() -> !"1".equals(((HomeEntity) page(0).getAdapter().getItem(0)).getHaveNew())
				&& page(0).getChildAt(0).findViewById(R.id.havenew_pic).getVisibility() != View.VISIBLE);
		assertEquals("1", ((HomeEntity) page(1).getAdapter().getItem(2)).getHaveNew());
	}

	@Test
	public void singleItemModulesOpenTheirFirstItem() {
		// Modules holding a single item skip the list. Module 108 opens Content with from "alone",
		// and module 109 opens WebViewHuDong with a URL.
		Intent about = tap(108);
		assertEquals(Content.class.getName(), about.getComponent().getClassName());
		assertEquals("alone", about.getStringExtra("from"));
		Intent hall = tap(109);
		assertEquals(WebViewHuDong.class.getName(), hall.getComponent().getClassName());
		assertNotNull(hall.getStringExtra("url"));
	}
}
