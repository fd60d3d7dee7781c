/*
 * Tests the public reports screen, RevelationInfolist, against the server reached through
 * HttpRequest. It covers the category radio group and the first category's list, the footer that
 * pages in more reports, and submitting a report that then shows in the list and under the user's
 * own reports. The helpers open the screen and count rows without the footer. Each test polls with
 * until because the lists fill asynchronously. categoryId and categoryName are static on the
 * screen, so they reflect the last selection.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.model.entity.RevelationListEntity;
import com.eldero.platform.util.HttpRequest;
import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reports from the public: categories, a category's list and its next page, my reports, submitting. */
@RunWith(RobolectricTestRunner.class)
public class RevelationReportsTest extends AccountTestBase {

	/**
	 * Opens the screen with the title extra and waits until at least one report row is present, so
	 * callers start from a loaded list.
	 */
	private static RevelationInfolist open() {
		Intent intent = new Intent().putExtra("title", "我要爆料");
		RevelationInfolist screen = Robolectric.buildActivity(RevelationInfolist.class, intent).setup().get();
		until(() -> rows(screen) > 0);
		return screen;
	}

	private static ListView list(RevelationInfolist screen) {
		return (ListView) screen.findViewById(R.id.revelation_list);
	}

	private static String content(RevelationInfolist screen, int row) {
		return ((RevelationListEntity) list(screen).getAdapter().getItem(row)).getContent();
	}

	/**
	 * The adapter count includes footer views, so they are subtracted to count report rows only.
	 */
	private static int rows(RevelationInfolist screen) {
		return list(screen).getAdapter().getCount() - list(screen).getFooterViewsCount();
	}

	@Test
	public void categoriesAndTheirReports() {
		RevelationInfolist screen = open();
		RadioGroup group = (RadioGroup) screen.findViewById(R.id.revelation_group);
		assertEquals("我要爆料", text(screen.findViewById(R.id.revelation_title)));
		// Child 2 of the group is the traffic category. The screen starts in category 1, and the
		// last row checked here belongs to category 1.
		assertEquals("交通出行", text(group.getChildAt(2)));
		assertEquals(1, RevelationInfolist.categoryId);
		assertEquals("人民路人行道破损，行人容易绊倒。", content(screen, rows(screen) - 1));

		// Clicking a category reloads the list. The traffic category has one report, and the
		// static category name follows the choice.
		group.getChildAt(2).performClick();
		until(() -> rows(screen) == 1);
		assertEquals("交通出行", RevelationInfolist.categoryName);
		assertEquals("解放桥早高峰信号灯时长过短。", content(screen, 0));
	}

	@Test
	public void theFootLoadsTheNextPage() throws Exception {
		// Twelve reports are submitted to category 3 through the submit URL first, so that
		// category holds more than one page of ten.
		for (int i = 0; i < 12; i++) {
			assertTrue(HttpRequest.fetch(UrlBuilder.getInstance().getBrokeSubmitUrl(3, "垃圾清运延误 " + i)).contains("success"));
		}
		RevelationInfolist screen = open();
		// The radio button for category 3 is found by id 3, not by child index.
		screen.findViewById(R.id.revelation_group).findViewById(3).performClick();
		until(() -> rows(screen) == 10);
		// The footer is the parent of its text view. It is visible while more pages remain, and
		// clicking it appends the next page.
		View foot = (View) screen.findViewById(R.id.revelation_foot_text).getParent();
		assertEquals(View.VISIBLE, foot.getVisibility());
		foot.performClick();
		until(() -> rows(screen) > 10);
		// After paging, the last row is a report that existed before the twelve submissions.
		assertEquals("滨河公园垃圾桶满溢无人清理。", content(screen, rows(screen) - 1));
	}

	@Test
	public void submittedReportsShowInTheListAndInMine() {
		RevelationInfolist screen = open();
		// Submitting with empty content only shows a prompt toast.
		screen.findViewById(R.id.revelation_submit).performClick();
		assertEquals("请输入爆料内容", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.revelation_content)).setText("幸福路井盖缺失");
		screen.findViewById(R.id.revelation_submit).performClick();
		// A successful submit puts the new report at the top of the current list.
		until(() -> "幸福路井盖缺失".equals(content(screen, 0)));
		assertEquals("爆料成功", ShadowToast.getTextOfLatestToast());

		// My reports switches the title and hides the category group, listing only the report just
		// made.
		screen.findViewById(R.id.revelation_mine).performClick();
		until(() -> rows(screen) == 1);
		assertEquals("我的微媒", text(screen.findViewById(R.id.revelation_title)));
		assertEquals(View.GONE, screen.findViewById(R.id.revelation_group).getVisibility());
		assertEquals("幸福路井盖缺失", content(screen, 0));

		// The first back returns to the category view, with three rows in category 1. Only a
		// second back closes the screen.
		screen.findViewById(R.id.revelation_back).performClick();
		until(() -> rows(screen) == 3);
		assertEquals("我要爆料", text(screen.findViewById(R.id.revelation_title)));
		assertEquals(1, RevelationInfolist.categoryId);
		screen.findViewById(R.id.revelation_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
