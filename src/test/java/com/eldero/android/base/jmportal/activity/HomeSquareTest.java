/*
 * Tests the Square tab: the URL its WebView loads, the JavaScript bridge registered as "methods"
 * that opens app links in SimpleHtmlActivity, the share button, and the back-key menu whose exit
 * closes the app. openSquare runs before each test and keeps both the HometabActivity, where exit
 * is checked, and the Square tab's activity.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareAllGird;

import com.eldero.android.base.jmportal.activity.support.JsMethods;
import com.eldero.zjws.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeSquareTest extends HomeWait {

	HometabActivity tabs;
	Square square;

	@Before
	public void openSquare() throws Exception {
		tabs = StartApp.homeScreen();
		square = (Square) StartApp.tab(tabs, "square");
	}

	@Test
	public void squareShowsItsPageWhoseAppsOpenInPlainPages() {
		assertEquals(HometabActivity.SQUARE_URL, shadowOf(square.contentWebView).getLastLoadedUrl());
		// The bridge object is fetched from the WebView's shadow under the name the page script
		// would use. Calling openUrl on it directly does what a script call would do.
		JsMethods methods = (JsMethods) shadowOf(square.contentWebView).getJavascriptInterface("methods");
		methods.openUrl("http://www.portal.example/jact/front/square_app?id=1", "公交查询");
		Intent next = shadowOf(square).getNextStartedActivity();
		// The started intent is built into a real activity, and setup takes it through create,
		// start and resume so its views and WebView are populated.
		SimpleHtmlActivity page = Robolectric.buildActivity(SimpleHtmlActivity.class, next).setup().get();
		assertEquals("公交查询", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
		assertEquals("http://www.portal.example/jact/front/square_app?id=1", shadowOf(page.contentWebView).getLastLoadedUrl());
		page.findViewById(R.id.left_btn).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void shareButtonSharesTheApp() {
		// The share button is found as the third child of the bar holding left_btn. This depends
		// on the order of views in that layout.
		ViewGroup bar = (ViewGroup) square.findViewById(R.id.left_btn).getParent();
		bar.getChildAt(2).performClick();
		// ShareAllGird.lastShared holds the intent of the most recent share, and its title extra
		// must be the app name.
		assertEquals(square.getString(R.string.app_name), ShareAllGird.lastShared.getStringExtra("title"));
	}

	@Test
	public void backShowsTheMenuWhoseExitClosesTheApp() {
		square.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back shows a list dialog. Item 1, the second entry, is the exit entry, and idling lets
		// the confirm dialog it posts appear.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要退出吗？", shadowOf(exit).getMessage().toString());
		// Confirming with the positive button and idling leaves the tab host finishing.
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tabs.isFinishing());
	}
}
