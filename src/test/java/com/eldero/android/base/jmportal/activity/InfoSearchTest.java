/*
 * Exercises keyword search, the result reader it opens and the search screen's hidden buttons and
 * popups. The searchFor helper goes through the home screen to reach MainSearch, so the tests also
 * cover that hand-off. The reader test ties three screens together. The reader pages past the 20
 * results the search had, drives the commentary screen and returns its results to the search
 * through a result intent. Static state is set back between tests: ContentPagerAdapter.fontSize
 * after every test, and MainSearch.searchType by hand before the option popup is checked.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.model.blf.CollectionService;
import com.eldero.zjws.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoSearchTest extends InfoTestSupport {

	/**
	 * Opens search the way a user does: the home search cell, then the started MainSearch, a
	 * keyword and the button. It returns once searching has dropped, so callers see the finished
	 * first page.
	 */
	static MainSearch searchFor(String keyword) throws Exception {
		HomeActivity home = start(HomeActivity.class, new Intent());
		home.findViewById(R.id.home_search).performClick();
		MainSearch search = follow(home, MainSearch.class);
		search.searchEdit.setText(keyword);
		search.searchButton.performClick();
		until(() -> !search.searching);
		return search;
	}

	@After
	public void resetFont() {
		// The reader test leaves fontSize at "15px"; because the field is static it would carry
		// into later tests without this reset.
		ContentPagerAdapter.fontSize = "";
	}

	@Test
	public void keywordSearchShowsTwentyAResultAndMoreFromTheFoot() throws Exception {
		MainSearch search = searchFor("要闻");
		assertEquals(20, search.searchResults.size());
		assertEquals(View.VISIBLE, search.footerView.getVisibility());
		// Keeps the live network info so that it can be put back after the offline footer click.
		ConnectivityManager cm = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		search.footerView.performClick();
		// Offline, a footer click shows the footer text, keeps the progress view hidden and loads
		// nothing.
		assertEquals(View.VISIBLE, search.footerText.getVisibility());
		assertEquals(View.GONE, search.footerProgress.getVisibility());
		shadowOf(cm).setActiveNetworkInfo(net);
		search.footerView.performClick();
		until(() -> !search.loadingMore);
		// The second page brings five more, 20 to 25, and being short it removes the footer.
		assertEquals(25, search.searchResults.size());
		assertEquals(View.GONE, search.footerView.getVisibility());
	}

	@Test
	public void emptyKeywordFindsNothingAndNoNetworkWarns() throws Exception {
		MainSearch search = searchFor("");
		// The empty keyword reaches the server and comes back with no hits, which shows both the
		// toast and the empty tip.
		assertEquals("未能检索到任何信息", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, search.emptyTipText.getVisibility());

		ConnectivityManager cm = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		search.searchEdit.setText("要闻");
		search.searchButton.performClick();
		// The network check runs before any request, so the results stay at 0.
		assertEquals(search.getString(R.string.bad_net_warning), ShadowToast.getTextOfLatestToast());
		assertEquals(0, search.searchResults.size());
	}

	@Test
	public void resultReaderPagesOnCollectsSharesOnceAndHandsTheResultsBack() throws Exception {
		MainSearch search = searchFor("要闻");
		// Position 19 is the last of the 20 results. The reader pulls in the next page, giving 25
		// articles and a count of 2.
		search.resultList.performItemClick(null, 19, 19);
		Intent open = shadowOf(search).getNextStartedActivity();
		MainsearchContent reader = start(MainsearchContent.class, open);
		until(() -> reader.articleList.size() == 25 && reader.loadComplete);
		assertEquals(2, reader.count);

		reader.collectButton.performClick();
		// The first collect click writes the article to the collection store; a second click
		// removes it at once.
		until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new CollectionService().isExist(reader.articleList.get(19).getId()));
		reader.collectButton.performClick();
		assertEquals("删除收藏成功", ShadowToast.getTextOfLatestToast());

		// The comment count starts at "0". After the commentary screen posts and finishes, its
		// result is handed back by hand and the count shows "1".
		until(() -> "0".equals(((android.widget.TextView) reader.findViewById(R.id.comment_num)).getText().toString()));
		reader.findViewById(R.id.content_comment).performClick();
		Intent write = shadowOf(reader).getNextStartedActivity();
		ContentCommentary commentary = start(ContentCommentary.class, write);
		assertEquals(reader.articleList.get(19).getTitle(), commentary.infoTitle);
		((EditText) commentary.findViewById(R.id.comment_edit)).setText("已了解");
		commentary.findViewById(R.id.comment_send).performClick();
		until(commentary::isFinishing);
		shadowOf(reader).receiveResult(write, Activity.RESULT_OK, null);
		until(() -> "1".equals(((android.widget.TextView) reader.findViewById(R.id.comment_num)).getText().toString()));
		reader.findViewById(R.id.content_comment).performClick();
		// Once a comment exists, the comment button opens the comment list instead of the
		// commentary screen.
		assertEquals(ContentCommentList.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
		reader.findViewById(R.id.content_oritext).performClick();
		assertEquals(reader.articleList.get(19).getLink(), shadowOf(reader).getNextStartedActivity().getDataString());
		WebView page = (WebView) reader.viewPager.getChildAt(0);
		// Links inside the article page are claimed by the client (true) and opened as a new
		// activity carrying that URL.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.portal.example/a.html"));
		assertEquals("http://www.portal.example/a.html", shadowOf(reader).getNextStartedActivity().getDataString());

		// Dialog item 3 sets the shared font size to "15px", and the pager stays on page 20 after
		// the change.
		reader.viewPager.setCurrentItem(20);
		reader.findViewById(R.id.font_set).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("15px", ContentPagerAdapter.fontSize);
		assertEquals(20, reader.viewPager.getCurrentItem());

		View share = reader.findViewById(R.id.content_share);
		// Two quick clicks start only one chooser; the second next-started query is null.
		share.performClick();
		share.performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(reader).getNextStartedActivity().getAction());
		assertNull(shadowOf(reader).getNextStartedActivity());

		// Back hands the reader's result to the search, which then holds all 25 results and page
		// 2.
		reader.findViewById(R.id.content_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
		shadowOf(search).receiveResult(open, Activity.RESULT_OK, shadowOf(reader).getResultIntent());
		assertEquals(25, search.searchResults.size());
		assertEquals(2, search.currentPage);
	}

	@Test
	public void hiddenKeywordAndOptionButtonsOpenTheirPopups() throws Exception {
		MainSearch search = start(MainSearch.class, new Intent(RuntimeEnvironment.getApplication(), MainSearch.class));
		View keywordButton = search.findViewById(R.id.search_withvoice_btn);
		View optionButton = search.findViewById(R.id.xuan);
		// Both buttons start hidden but still react to clicks.
		assertEquals(View.GONE, keywordButton.getVisibility());
		assertEquals(View.GONE, optionButton.getVisibility());

		search.searchEdit.setText("要闻");
		keywordButton.performClick();
		// The keyword dialog is filled from the search box, and its positive button writes the
		// edited text back. The main looper is idled so the posted update runs.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		EditText input = (EditText) shadowOf(dialog).getView();
		assertEquals("要闻", input.getText().toString());
		input.setText("通知");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("通知", search.searchEdit.getText().toString());

		// searchType is static and persists between tests, so it is cleared first; "QWJS" after
		// the click can then only come from the popup.
		MainSearch.searchType = "";
		optionButton.performClick();
		PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(options.isShowing());
		options.getContentView().performClick();
		assertEquals("QWJS", MainSearch.searchType);
		assertFalse(options.isShowing());
		optionButton.performClick();
		assertTrue(options.isShowing());
		// A touch on the activity closes the open options popup.
		search.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertFalse(options.isShowing());
	}

	@Test
	public void backButtonAndBackKeyLeaveTheSearch() throws Exception {
		MainSearch search = start(MainSearch.class, new Intent(RuntimeEnvironment.getApplication(), MainSearch.class));
		search.findViewById(R.id.searchback).performClick();
		assertTrue(search.isFinishing());
		MainSearch again = start(MainSearch.class, new Intent(RuntimeEnvironment.getApplication(), MainSearch.class));
		// The back key is sent as a down then an up, as a device sends it.
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
	}
}
