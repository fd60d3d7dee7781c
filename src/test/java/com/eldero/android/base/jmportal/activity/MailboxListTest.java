/*
 * Drives the leader mailbox screens under Robolectric: the paged public letter list, keyword
 * search, reading one letter, and querying and deleting a stored submission by its number pair.
 * Each test builds activities by hand and clicks their views. The Intent that one screen starts is
 * fed into the builder of the next screen, because Robolectric only records started activities and
 * does not launch them. Lists and letters load in the background, so any assertion that depends on
 * loaded data first waits with until. The expected titles, numbers and HTML fragments are what the
 * mailbox endpoints return for these requests.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.eldero.model.dao.HuDongPlatformData;
import com.eldero.model.entity.HuDongPlatformFileEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MailboxListTest extends MailboxSupport {

	/**
	 * Opens the public list the way a user reaches it: the home screen's search02 button produces
	 * the start Intent, and the list is built from that Intent. It returns only once listView
	 * turns VISIBLE, which the tests take as the first page having loaded.
	 */
	private static LeaderMailboxList publicList() {
		LeaderMailbox home = Robolectric.buildActivity(LeaderMailbox.class).setup().get();
		Intent start = clickForNext(home, R.id.leadermailbox_search02);
		LeaderMailboxList list = Robolectric.buildActivity(LeaderMailboxList.class, start).setup().get();
		until(() -> list.listView.getVisibility() == View.VISIBLE);
		return list;
	}

	/**
	 * Collects the titles of the loaded entries in fileList order, so tests can check which
	 * letters are present after each page.
	 */
	private static ArrayList<String> titles(LeaderMailboxList list) {
		ArrayList<String> titles = new ArrayList<String>();
		for (HuDongPlatformFileEntity file : list.fileList) {
			titles.add(file.getFileTitle());
		}
		return titles;
	}

	/**
	 * Returns the HTML last passed to loadDataWithBaseURL on the view, or an empty string if
	 * nothing was loaded. A contains check then fails with the page as its message instead of
	 * throwing on null.
	 */
	private static String page(WebView web) {
		ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
		return data == null ? "" : data.data;
	}

	@Test
	public void publicLettersComeFifteenAPageWithMoreFromTheFoot() {
		LeaderMailboxList list = publicList();
		// The first page holds 15 letters. The adapter count includes the footer view, so
		// subtracting the footer count leaves the 15 data rows.
		assertEquals(15, list.fileList.size());
		assertEquals(15, list.listView.getAdapter().getCount() - list.listView.getFooterViewsCount());
		assertEquals(1, list.listView.getFooterViewsCount());
		assertTrue(!titles(list).contains("道路维修进度"));
		// Clicking the footer asks for the next page, and the wait ends once entries beyond the
		// first 15 arrive. After that a letter from page two is present, one title is still
		// absent, and the footer is gone, so no further page is offered.
		list.footView.performClick();
		until(() -> list.fileList.size() > 15);
		assertTrue(titles(list).contains("道路维修进度"));
		assertTrue(!titles(list).contains("家门口的下水道堵塞"));
		assertEquals(0, list.listView.getFooterViewsCount());
	}

	@Test
	public void keywordSearchReloadsTheListAndARowOpensTheLetter() {
		LeaderMailboxList list = publicList();
		// The search screen is opened from the list, and its result is handed back by hand further
		// down.
		Intent start = clickForNext(list, R.id.search);
		LeaderMailboxlistSearch search = Robolectric.buildActivity(LeaderMailboxlistSearch.class, start).setup().get();
		search.findViewById(R.id.chaxun).performClick();
		// An empty keyword is rejected with a toast and the screen stays open.
		assertEquals("标题不能为空！", toast());
		type(search, R.id.et_searchcontent, "停车");
		search.findViewById(R.id.chaxun).performClick();
		assertTrue(search.isFinishing());
		// Result code 35 is what the list accepts from the search screen. receiveResult passes
		// back the original start Intent and the search screen's result Intent, which makes the
		// list reload with the keyword. The keyword 停车 matches exactly one letter.
		assertEquals(35, shadowOf(search).getResultCode());
		shadowOf(list).receiveResult(start, 35, shadowOf(search).getResultIntent());
		until(() -> list.listView.getVisibility() == View.VISIBLE && list.fileList.size() > 0);
		assertEquals(1, list.fileList.size());
		assertEquals("小区停车难", list.fileList.get(0).getFileTitle());

		// Row 0 starts the letter reader. Its Intent is built into the reader, whose WebView
		// content must name the submitter, the phone and the title.
		shadowOf((ListView) list.listView).performItemClick(0);
		Intent read = next(list);
		assertEquals(LeaderMailboxContent.class.getName(), read.getComponent().getClassName());
		LeaderMailboxContent content = Robolectric.buildActivity(LeaderMailboxContent.class, read).setup().get();
		until(() -> content.contentView.getVisibility() == View.VISIBLE);
		String html = page(content.contentView);
		assertTrue(html, html.contains("提交人：市民2") && html.contains("手机：13800000002") && html.contains("小区停车难"));
	}

	@Test
	public void unknownLetterShowsTheNetworkWarning() {
		// A fileId the server does not know is passed the way the list passes it, with from=list
		// and position 0. Loading ends with the progress bar GONE, the bad-network toast, and the
		// content view left hidden.
		HuDongPlatformFileEntity missing = new HuDongPlatformFileEntity();
		missing.setFileId("999");
		ArrayList<HuDongPlatformFileEntity> files = new ArrayList<HuDongPlatformFileEntity>();
		files.add(missing);
		Intent read = new Intent(RuntimeEnvironment.getApplication(), LeaderMailboxContent.class)
				.putExtra("from", "list").putExtra("fileList", files).putExtra("position", 0);
		LeaderMailboxContent content = Robolectric.buildActivity(LeaderMailboxContent.class, read).setup().get();
		until(() -> content.progressBar.getVisibility() == View.GONE);
		assertEquals(content.getString(R.string.bad_net_warning), toast());
		assertEquals(View.GONE, content.contentView.getVisibility());
	}

	@Test
	public void storedRecordIsQueriedAndDeleted() {
		// A record with number 100001 and query code 107919 is inserted first. The query screen
		// lists the stored records, and the inserted one is expected in the last row.
		new HuDongPlatformData(RuntimeEnvironment.getApplication()).insertFileCode("100001", "107919");
		LeaderMailbox home = Robolectric.buildActivity(LeaderMailbox.class).setup().get();
		Intent start = clickForNext(home, R.id.leadermailbox_search03);
		LeaderMailboxChaxun query = Robolectric.buildActivity(LeaderMailboxChaxun.class, start).setup().get();
		ListView records = (ListView) query.findViewById(R.id.leadermailbox_chaxunlist);
		int count = records.getAdapter().getCount();
		int position = count - 1;
		assertEquals("100001", query.submitList.get(position).getSubmitTransactno());

		// Clicking the record fills both number fields. chaxun then starts the reader with
		// from=chaxun, and the reply page shows the number, the title and the replied status.
		shadowOf(records).performItemClick(position);
		assertEquals("100001", text(query, R.id.et_searchnum1));
		assertEquals("107919", text(query, R.id.et_searchnum2));
		Intent result = clickForNext(query, R.id.chaxun);
		assertEquals("chaxun", result.getStringExtra("from"));
		LeaderMailboxContent content = Robolectric.buildActivity(LeaderMailboxContent.class, result).setup().get();
		String html = page(content.contentView);
		assertTrue(html, html.contains("受理编号：100001") && html.contains("道路维修进度") && html.contains("办理状态：已回复"));

		// A long press brings up a confirmation dialog. Its positive button deletes the record,
		// which shrinks both the list and the stored records by one.
		records.getOnItemLongClickListener().onItemLongClick(records, null, position, position);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> records.getAdapter().getCount() == count - 1);
		assertEquals(count - 1, new HuDongPlatformData(RuntimeEnvironment.getApplication()).getFileCode().size());
	}

	@Test
	public void queryChecksTheRangeOfNumbersAndReportsAWrongCode() {
		// Validation runs in this order: both fields empty, then start empty, then end empty, then
		// start larger than end. With start 100001 and end 10791 the start is larger, so the
		// too-large toast appears and no screen is started.
		LeaderMailboxChaxun query = Robolectric.buildActivity(LeaderMailboxChaxun.class).setup().get();
		query.findViewById(R.id.chaxun).performClick();
		assertEquals("请输入查询的编号范围", toast());
		type(query, R.id.et_searchnum2, "107919");
		query.findViewById(R.id.chaxun).performClick();
		assertEquals("起始编号为空！", toast());
		type(query, R.id.et_searchnum1, "100001");
		type(query, R.id.et_searchnum2, "");
		query.findViewById(R.id.chaxun).performClick();
		assertEquals("结束编号为空！", toast());
		type(query, R.id.et_searchnum2, "10791");
		query.findViewById(R.id.chaxun).performClick();
		assertEquals("起始编号过大！", toast());
		assertEquals(null, next(query));

		// This range is valid but finds nothing on the server. The request ends with the
		// data-request-failed toast and a closed progress dialog, and no screen is started.
		type(query, R.id.et_searchnum2, "999999");
		query.findViewById(R.id.chaxun).performClick();
		until(() -> "数据请求失败".equals(toast()) && !query.progressDialog.isShowing());
		assertEquals(null, next(query));
	}
}
