/*
 * Exercises the leader mailbox screens using MailboxSupport's helpers for typing, clicking, toasts
 * and a stored login. The login state lives in the "user" preferences under "userId". The home
 * screen reads it again on resume, login writes it, and a confirmed logout clears it. The login
 * screen passes its "from" extra and the trimmed credentials on to the letter list. The last test
 * checks the interactive web page's title bar, its progress layout after the page finishes, and
 * its back and close buttons.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.eldero.model.entity.HuDongPlatformFileEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MailboxHomeTest extends MailboxSupport {

	@Test
	public void homeShowsLoginStateAndLogsOutAfterConfirm() {
		ActivityController<LeaderMailbox> c = Robolectric.buildActivity(LeaderMailbox.class).setup();
		LeaderMailbox home = c.get();
		// All five entry buttons of the home screen are visible.
		for (int id : new int[] { R.id.leadermailbox_search01, R.id.leadermailbox_search02, R.id.leadermailbox_search03,
				R.id.leadermailbox_search04, R.id.leadermailbox_search05 }) {
			assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
		}
		assertEquals("登  录", text(home, R.id.btn_login));
		assertEquals(LeaderMailboxLogin.class.getName(), clickForNext(home, R.id.btn_login).getComponent().getClassName());

		loggedIn();
		// Pausing and resuming makes the home screen read the stored login again, so the button
		// switches to the logout label.
		c.pause().resume();
		assertEquals("注  销", text(home, R.id.btn_login));
		home.findViewById(R.id.btn_login).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button keeps the user logged in; only the positive one clears userId.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		until(() -> !dialog.isShowing());
		assertEquals("注  销", text(home, R.id.btn_login));
		home.findViewById(R.id.btn_login).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> "登  录".equals(text(home, R.id.btn_login)));
		assertEquals("", home.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userId", ""));
	}

	@Test
	public void loginSavesTheUserAndOpensMyLetters() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), LeaderMailboxLogin.class).putExtra("from", "private");
		LeaderMailboxLogin login = Robolectric.buildActivity(LeaderMailboxLogin.class, start).setup().get();
		type(login, R.id.login_id_input, "zhangsan");
		// The padded password arrives as "123456", so it is trimmed before being passed on. The
		// stored userId "42" comes from the login reply.
		type(login, R.id.login_password_input, " 123456 ");
		Intent list = clickForNext(login, R.id.login_btn);
		assertEquals("登录成功", toast());
		assertTrue(login.isFinishing());
		assertEquals(LeaderMailboxList.class.getName(), list.getComponent().getClassName());
		assertEquals("private", list.getStringExtra("from"));
		assertEquals("zhangsan", list.getStringExtra("logid"));
		assertEquals("123456", list.getStringExtra("logpwd"));
		assertEquals("42", login.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userId", ""));
	}

	@Test
	public void loginChecksFieldsNetworkAndPassword() {
		LeaderMailboxLogin login = Robolectric.buildActivity(LeaderMailboxLogin.class).setup().get();
		type(login, R.id.login_id_input, "zhangsan");
		// With only the id filled in, the field check stops before any request.
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入用户名和密码", toast());

		// A wrong password shows the failure toast, keeps the screen open and stores no userId.
		type(login, R.id.login_password_input, "wrong");
		login.findViewById(R.id.login_btn).performClick();
		until(() -> "登录失败".equals(toast()));
		assertFalse(login.isFinishing());
		assertEquals("", login.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userId", ""));

		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With both fields filled, the network check is the step that stops the third click.
		shadowOf(cm).setActiveNetworkInfo(null);
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(login.getString(R.string.bad_net_warning), toast());
	}

	@Test
	public void myLettersListTheLoggedInUsersLetters() {
		loggedIn();
		LeaderMailbox home = Robolectric.buildActivity(LeaderMailbox.class).setup().get();
		Intent start = clickForNext(home, R.id.leadermailbox_search04);
		LeaderMailboxList list = Robolectric.buildActivity(LeaderMailboxList.class, start).setup().get();
		ListView view = (ListView) list.findViewById(R.id.leadermailbox_infolist);
		// The list turns visible once the letters have loaded, and it holds the logged-in user's
		// letters and not another one.
		until(() -> view.getVisibility() == View.VISIBLE);
		ArrayList<String> titles = new ArrayList<String>();
		for (HuDongPlatformFileEntity file : list.fileList) {
			titles.add(file.getFileTitle());
		}
		assertTrue(titles.contains("家门口的下水道堵塞"));
		assertFalse(titles.contains("道路维修进度"));
	}

	@Test
	public void myLettersNeedALoginFirst() {
		LeaderMailbox home = Robolectric.buildActivity(LeaderMailbox.class).setup().get();
		// Without a stored login, "my letters" opens the login screen with from = "private", the
		// same value that login later passes on to the list.
		Intent start = clickForNext(home, R.id.leadermailbox_search04);
		assertEquals(LeaderMailboxLogin.class.getName(), start.getComponent().getClassName());
		assertEquals("private", start.getStringExtra("from"));
	}

	@Test
	public void helpPageOpensAndCloses() {
		LeaderMailbox home = Robolectric.buildActivity(LeaderMailbox.class).setup().get();
		Intent start = clickForNext(home, R.id.leadermailbox_search05);
		// The static canClick flag drops when help is requested and comes back once the help
		// screen is created.
		assertFalse(LeaderMailbox.canClick);
		LeaderMailboxHelp help = Robolectric.buildActivity(LeaderMailboxHelp.class, start).setup().get();
		assertTrue(LeaderMailbox.canClick);
		help.findViewById(R.id.back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void webPageLoadsWithTitleBarAndHistoryButtons() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), WebViewHuDong.class)
				.putExtra("url", "http://www.portal.example/jact/front/front_main?sysid=1").putExtra("resouceId", 7)
				.putExtra("showtype", "1").putExtra("title", "领导信箱");
		WebViewHuDong page = Robolectric.buildActivity(WebViewHuDong.class, start).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webView);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://www.portal.example/jact/front/front_main?sysid=1", shadow.getLastLoadedUrl());
		assertEquals("领导信箱", text(page, R.id.top_text));
		assertEquals(View.VISIBLE, page.findViewById(R.id.hudong_top).getVisibility());
		// The shadow WebView does not run client callbacks itself, so start and finish are called
		// by hand; once the page finishes, the progress layout is hidden.
		shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
		shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
		assertEquals(View.GONE, page.findViewById(R.id.content_proRelLayout).getVisibility());

		// Back calls goBack only when the view can go back.
		shadow.setCanGoBack(true);
		page.findViewById(R.id.hudong_goback).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		page.findViewById(R.id.hudong_back).performClick();
		assertTrue(page.isFinishing());

		// The same intent with showtype "0" opens the page without its top bar.
		start.putExtra("showtype", "0");
		WebViewHuDong bare = Robolectric.buildActivity(WebViewHuDong.class, start).setup().get();
		assertEquals(View.GONE, bare.findViewById(R.id.hudong_top).getVisibility());
	}
}
