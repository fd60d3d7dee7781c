/*
 * Exercises channel ordering and resource subscription against the home channels stored by
 * ChannelData. homeNames rereads that list after each action, so the assertions see what the home
 * grid would load. loadHome runs HomeService.GetHome and waits until its handler receives any
 * message. Screens are built through Robolectric, and background loads are awaited with until.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.eldero.android.base.jmportal.view.DragListView;
import com.eldero.model.blf.HomeService;
import com.eldero.model.blf.SplashService;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.SubEntity;
import com.eldero.update.AppConfig;
import com.eldero.zjws.activity.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Channel order from Setting's row, and the resource subscription tab that fills the home grid. */
@RunWith(RobolectricTestRunner.class)
public class AccountChannelTest extends AccountTestBase {

	private static ArrayList<String> homeNames() {
		ArrayList<String> names = new ArrayList<String>();
		for (HomeEntity e : new ChannelData(RuntimeEnvironment.getApplication()).getHomeEntities()) {
			names.add(e.getVc_name());
		}
		return names;
	}

	private static void touch(View v, int action, View row) {
		// The touch lands at x 10 and at the vertical centre of the given row. A row with top 120
		// and height 60 gets y 150.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, row.getTop() + row.getHeight() / 2f, 0));
	}

	private static void loadHome(android.app.Activity activity) {
		boolean[] loaded = new boolean[1];
		new HomeService(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				loaded[0] = true;
			}
		}).new GetHome(activity).execute();
		until(() -> loaded[0]);
	}

	@Test
	public void reorderedChannelsAreStoredForTheHomeGrid() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		loadHome(setting);
		ArrayList<String> before = homeNames();

		setting.findViewById(R.id.r_order).performClick();
		Intent open = shadowOf(setting).getNextStartedActivity();
		ChannelOrder order = Robolectric.buildActivity(ChannelOrder.class, open).setup().get();
		assertEquals(before.size(), ((ListView) order.findViewById(R.id.channel_order_list)).getAdapter().getCount());
		order.findViewById(R.id.channel_order_edit).performClick();
		DragListView drag = (DragListView) order.findViewById(R.id.channel_order_drag);
		assertEquals(View.VISIBLE, drag.getVisibility());
		// The drag list needs at least three laid-out rows before row 0 can be dropped on row 2.
		until(() -> drag.getChildCount() > 2);
		touch(drag, MotionEvent.ACTION_DOWN, drag.getChildAt(0));
		touch(drag, MotionEvent.ACTION_UP, drag.getChildAt(2));
		// The test expects this second edit click to save the new order, start HometabActivity and
		// finish the screen.
		order.findViewById(R.id.channel_order_edit).performClick();

		ArrayList<String> expected = new ArrayList<String>(before);
		// Dragging row 0 onto row 2 moves the first channel to index 2, so A, B, C, D becomes B,
		// C, A, D.
		expected.add(2, expected.remove(0));
		assertEquals(expected, homeNames());
		assertEquals(HometabActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		assertTrue(order.isFinishing());
	}

	private static ResourceSub openResourceSub() {
		Intent open = new Intent().putExtra("from", "homeTab");
		ResourceSub sub = Robolectric.buildActivity(ResourceSub.class, open).setup().get();
		until(() -> sub.subEntities.size() > 0);
		return sub;
	}

	private static String name(ResourceSub sub, int row) {
		return ((SubEntity) sub.resourceList.getAdapter().getItem(row)).getHome().getVc_name();
	}

	@Test
	public void resourcesArePagedAndSubscribedToTheHome() {
		ResourceSub sub = openResourceSub();
		loadHome(sub);
		// The first page holds 10 resources. The footer click loads the rest, 13 in total here,
		// and the footer then reads 没有更多了.
		assertEquals(10, sub.subEntities.size());
		sub.footView.performClick();
		until(() -> sub.subEntities.size() == 13);
		assertEquals("没有更多了", sub.footText.getText().toString());

		int row = sub.subEntities.size() - 1;
		String last = sub.subEntities.get(row).getHome().getVc_name();
		// The last resource may already be on the home list from stored state, so it is
		// unsubscribed first to start from a known state.
		if (homeNames().contains(last)) {
			button(sub, row).performClick();
			assertFalse(homeNames().contains(last));
		}
		// Subscribing appends the resource as the last home channel and turns the button into
		// 取消订阅. A second click removes it, and reloading the home must not bring it back.
		button(sub, row).performClick();
		assertEquals(last, homeNames().get(homeNames().size() - 1));
		assertEquals("取消订阅", button(sub, row).getText().toString());
		button(sub, row).performClick();
		assertFalse(homeNames().contains(last));
		loadHome(sub);
		assertFalse(homeNames().contains(last));
	}

	private static Button button(ResourceSub sub, int row) {
		return (Button) sub.resourceList.getAdapter().getView(row, null, sub.resourceList).findViewById(R.id.ressub_button);
	}

	@Test
	public void searchAndSubResources() {
		ResourceSub sub = openResourceSub();
		sub.searchText.setText("入学");
		// Search results arrive asynchronously, and 入学 matches 3 resources. Clearing the text
		// restores the 10 entries without waiting.
		until(() -> sub.subEntities.size() == 3);
		assertEquals("入学", name(sub, 0));
		sub.searchText.setText("");
		assertEquals(10, sub.subEntities.size());

		// Clicking the third row replaces the list with 4 entries headed by 出生登记. The back key
		// then restores the 10 entries instead of finishing the screen.
		sub.resourceList.performItemClick(null, 2, 0);
		until(() -> sub.subEntities.size() == 4);
		assertEquals("出生登记", name(sub, 0));
		sub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(10, sub.subEntities.size());
		assertFalse(sub.isFinishing());
	}

	@Test
	public void theSiteListChangesTheResources() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Weimenhui", 0);
		// The test starts SiteState and waits for json.txt under AppConfig.splashJsonDir, set by
		// the base class, before opening ResourceSub. ResourceSub then shows a two-site list.
		new SplashService().new SiteState(prefs).execute();
		File sites = new File(AppConfig.splashJsonDir, "json.txt");
		until(sites::exists);
		ResourceSub sub = openResourceSub();
		ListView siteList = (ListView) sub.findViewById(R.id.ressort_sortlist);
		assertEquals(View.VISIBLE, siteList.getVisibility());
		assertEquals(2, siteList.getAdapter().getCount());
		// Choosing the second site narrows the resources to 2, headed by 区政务公开.
		siteList.performItemClick(null, 1, 1);
		until(() -> sub.subEntities.size() == 2);
		assertEquals("区政务公开", name(sub, 0));
	}
}
