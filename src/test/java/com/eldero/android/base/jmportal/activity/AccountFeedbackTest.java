/*
 * Covers two screens. Opinion validates, submits and lists feedback. Suggestion submits a
 * suggestion, and the test then confirms it by querying the feedback URL. Toast texts are read
 * through ShadowToast, and asynchronous steps are awaited with until.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.platform.util.HttpRequest;
import com.eldero.zjws.activity.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback from Setting's row (Opinion) and a suggestion from a home cell (Suggestion). */
@RunWith(RobolectricTestRunner.class)
public class AccountFeedbackTest extends AccountTestBase {

	@SuppressWarnings("unchecked")
	private static String title(ListView list, int row) {
		// Data rows start after the list's header views, so row 0 is the first feedback entry.
		return ((Map<String, String>) list.getAdapter().getItem(row + list.getHeaderViewsCount())).get("title");
	}

	@Test
	public void feedbackIsSentAndListedWithEarlierOnes() {
		Opinion opinion = Robolectric.buildActivity(Opinion.class).setup().get();
		until(() -> opinion.loaded);
		ListView list = (ListView) opinion.findViewById(R.id.infolist);
		int before = list.getAdapter().getCount();
		opinion.findViewById(R.id.btn_submit).performClick();
		// An empty submission is refused with a toast and adds nothing to the list.
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		((EditText) opinion.findViewById(R.id.et_opinion)).setText("希望增加公交查询");
		((EditText) opinion.findViewById(R.id.et_number)).setText("13800000000123");
		// The number field keeps only 11 digits, so 13800000000123 is cut to 13800000000. The
		// counter shows 8, matching the 8 characters of 希望增加公交查询.
		assertEquals("13800000000", text(opinion.findViewById(R.id.et_number)));
		assertEquals("8", text(opinion.findViewById(R.id.tv_opinionsize)));
		opinion.findViewById(R.id.btn_submit).performClick();
		until(() -> list.getAdapter().getCount() == before + 1);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		((EditText) opinion.findViewById(R.id.et_opinion)).setText("网页字体太小");
		opinion.findViewById(R.id.btn_submit).performClick();
		until(() -> list.getAdapter().getCount() == before + 2);
		// New feedback is listed first, so the later entry sits above the earlier one.
		assertEquals("网页字体太小", title(list, 0));
		assertEquals("希望增加公交查询", title(list, 1));
	}

	@Test
	public void suggestionIsStoredByTheServer() {
		Intent open = new Intent().putExtra("top_text", "意见建议");
		Suggestion screen = Robolectric.buildActivity(Suggestion.class, open).setup().get();
		assertEquals("意见建议", text(screen.findViewById(R.id.tv_title)));
		screen.findViewById(R.id.btn_ensure).performClick();
		assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		((EditText) screen.findViewById(R.id.et_suggest)).setText("建议延长办事大厅时间");
		screen.findViewById(R.id.btn_ensure).performClick();
		until(screen::isFinishing);
		assertEquals("提交成功，感谢您的意见", ShadowToast.getTextOfLatestToast());
		// The server query has to contain the new text, which shows it was stored and not only
		// acknowledged.
		assertTrue(HttpRequest.fetch(UrlBuilder.getInstance().getFeedbackQueryUrl()).contains("建议延长办事大厅时间"));
	}

	@Test
	public void withoutANetworkEarlierFeedbackIsNotFetched() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the NetworkUtil checks return false. Opinion is then
		// expected to show the no-network toast and leave loaded false.
		shadowOf(cm).setActiveNetworkInfo(null);
		Opinion opinion = Robolectric.buildActivity(Opinion.class).setup().get();
		assertEquals("网络不通,无法获取反馈痕迹", ShadowToast.getTextOfLatestToast());
		assertFalse(opinion.loaded);
	}
}
