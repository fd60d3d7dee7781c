/*
 * Covers writing a letter to the leader mailbox: choosing a department, field checks, signed-in
 * and anonymous submission, picture upload and the voice recorder choice. Tests build
 * LeaderMailboxWrite directly or from the department list's Intent and fill the form with fill.
 * Outcomes are read from toasts, from the stored submission records, and from the server's own
 * search and list URLs. A write with the login saved by loggedIn submits at once. Without that
 * login, submitting leads through two phone verification screens before the letter is stored.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eldero.android.base.jmportal.view.HudongMediaPopup;
import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.model.dao.HuDongPlatformData;
import com.eldero.model.entity.HudongPlatformSubmitEntity;
import com.eldero.platform.util.HttpRequest;
import com.eldero.zjws.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MailboxWriteTest extends MailboxSupport {

	/**
	 * Reads all stored submission records afresh on each call. Tests treat the last record as the
	 * newest and use the size to count additions.
	 */
	private static ArrayList<HudongPlatformSubmitEntity> records() {
		return new HuDongPlatformData(RuntimeEnvironment.getApplication()).getFileCode();
	}

	/**
	 * Fills every form field with values that pass the checks: an 11-digit phone starting 138 and
	 * an address containing @. Later steps can then break one field at a time.
	 */
	private static void fill(Activity write, String title) {
		type(write, R.id.et_biaoti, title);
		type(write, R.id.et_name, "李四");
		type(write, R.id.et_phone, "13800001111");
		type(write, R.id.et_mail, "lisi@example.com");
		type(write, R.id.et_content, "路口红绿灯时间太短");
	}

	@Test
	public void departmentChoiceOpensTheWriteScreen() {
		LeaderMailbox home = Robolectric.buildActivity(LeaderMailbox.class).setup().get();
		Intent start = clickForNext(home, R.id.leadermailbox_search01);
		assertEquals(LeaderMailboxXuanzebumen.class.getName(), start.getComponent().getClassName());
		LeaderMailboxXuanzebumen choose = Robolectric.buildActivity(LeaderMailboxXuanzebumen.class, start).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.consult_list);
		// The department list has three rows. Row 1 carries groupId 12 and its department name
		// into the write screen's Intent.
		assertEquals(3, list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		Intent write = next(choose);
		assertEquals(LeaderMailboxWrite.class.getName(), write.getComponent().getClassName());
		assertEquals("12", write.getStringExtra("groupId"));
		assertEquals("市城市管理局", write.getStringExtra("groupName"));
	}

	@Test
	public void signedInLetterIsSubmittedStoredAndShown() {
		// With the saved login the letter goes straight to the server. gongkai_btn2 marks it as
		// not public, and the & in the title is checked below to come back unchanged from the
		// server.
		loggedIn();
		Intent start = new Intent(RuntimeEnvironment.getApplication(), LeaderMailboxWrite.class).putExtra("groupId", "13");
		LeaderMailboxWrite write = Robolectric.buildActivity(LeaderMailboxWrite.class, start).setup().get();
		fill(write, "不公开的来信 &测试");
		write.findViewById(R.id.gongkai_btn2).performClick();
		write.findViewById(R.id.btn_submit).performClick();
		// Success is a toast starting with 提交成功 that contains the new number and query code, and
		// both must match the newest stored record.
		until(() -> toast() != null && toast().startsWith("提交成功"));
		assertFalse(write.progressDialog.isShowing());
		HudongPlatformSubmitEntity record = records().get(records().size() - 1);
		assertTrue(toast().contains(record.getSubmitTransactno()) && toast().contains(record.getSubmitQuerycode()));

		// Looks the letter up on the server by number and code with sysid 1. It then fetches page
		// 1 of the public list, which must not show a letter marked not public.
		String found = HttpRequest.fetch(UrlBuilder.getInstance().getSearchTransactUrl(record.getSubmitTransactno(),
				record.getSubmitQuerycode(), "1"));
		assertTrue(found, found.contains("\"questiontitle\":\"不公开的来信 &测试\""));
		Bundle page = new Bundle();
		page.putString("sysid", "1");
		page.putString("pagenum", "1");
		String publicList = HttpRequest.fetch(UrlBuilder.getInstance().getTransactListUrl(page));
		assertFalse(publicList.contains("不公开的来信"));
	}

	@Test
	public void writeChecksFieldsBeforeSubmitting() {
		// Checks run in order: any missing required field first, then the phone, then the email.
		// 12800001111 fails the phone check. With the phone blank and an email lacking @, the
		// email check is the one that fails, so a blank phone gets past the phone check.
		LeaderMailboxWrite write = Robolectric.buildActivity(LeaderMailboxWrite.class).setup().get();
		type(write, R.id.et_biaoti, "标题");
		write.findViewById(R.id.btn_submit).performClick();
		assertEquals("输入信息不全，无法提交", toast());
		fill(write, "标题");
		type(write, R.id.et_phone, "12800001111");
		write.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入正确的手机号码!", toast());
		type(write, R.id.et_phone, "");
		type(write, R.id.et_mail, "lisi.example.com");
		write.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入正确的邮箱!", toast());
		assertNull(next(write));
	}

	@Test
	public void picturesAreUploadedAtMostFive() throws Exception {
		ActivityController<LeaderMailboxWrite> c = Robolectric.buildActivity(LeaderMailboxWrite.class).setup();
		LeaderMailboxWrite write = c.get();
		ShadowActivity shadow = shadowOf(write);
		// HTTP connections ask the default ProxySelector which proxy to use. Wrapping it records
		// the thread that opened each request to upfile.jsp while still delegating to the system
		// selector. The list is a Vector because upload threads add to it concurrently.
		ProxySelector sys = ProxySelector.getDefault();
		List<Thread> uploaders = new Vector<Thread>();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				if (uri.getPath().endsWith("upfile.jsp")) uploaders.add(Thread.currentThread());
				return sys.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
				sys.connectFailed(uri, sa, e);
			}
		});
		// Six pictures are picked in turn through the popup's open_location button, which must
		// start ACTION_GET_CONTENT with REQUEST_PICK_IMAGE. Each result is a small file written to
		// the cache directory.
		for (int i = 1; i <= 6; i++) {
			write.findViewById(R.id.image_up).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			popup.getContentView().findViewById(R.id.open_location).performClick();
			ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
			assertEquals(HudongMediaPopup.REQUEST_PICK_IMAGE, pick.requestCode);
			File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + i + ".jpg");
			try (FileOutputStream out = new FileOutputStream(picture)) {
				out.write(new byte[] { 1, 2, 3 });
			}
			// The activity is paused before the result arrives and resumed after it, as happens
			// when it comes back from a picker.
			c.pause();
			shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
			c.resume();
			// messageText holds a first line plus one line per uploaded picture, so it has
			// uploaded + 1 lines. At most five pictures are kept: after i = 3 it has 4 lines, and
			// after i = 6 it still has 6.
			final int uploaded = Math.min(i, 5);
			until(() -> write.messageText.split("\n").length == uploaded + 1);
			assertFalse(popup.isShowing());
		}
		// The last accepted name is pic5.jpg. messageBuffer holds five comma-separated server
		// paths starting with upload/, and the shangchuan view shows messageText.
		assertTrue(write.messageText.endsWith("\npic5.jpg"));
		assertEquals(5, String.valueOf(write.messageBuffer).split(",").length);
		assertTrue(String.valueOf(write.messageBuffer).startsWith("upload/"));
		assertEquals(write.messageText, text(write, R.id.shangchuan));
		// The system selector is put back. Exactly five upload requests were made, and none of
		// them ran on the test's main thread.
		ProxySelector.setDefault(sys);
		assertEquals(5, uploaders.size());
		assertFalse("uploaded on the main thread", uploaders.contains(Thread.currentThread()));
	}

	@Test
	public void voiceNeedsTheSoundRecorder() {
		LeaderMailboxWrite write = Robolectric.buildActivity(LeaderMailboxWrite.class).setup().get();
		// While no package named com.android.soundrecorder is installed, open_system only shows
		// the no-recorder toast and starts nothing. Once that package is installed, the same
		// button starts it with REQUEST_RECORD_AUDIO, and cancle closes the popup.
		write.findViewById(R.id.voice_up).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.open_system).performClick();
		assertEquals("未检测到录音设备", toast());
		assertNull(shadowOf(write).getNextStartedActivityForResult());

		PackageInfo recorder = new PackageInfo();
		recorder.packageName = "com.android.soundrecorder";
		shadowOf(write.getPackageManager()).installPackage(recorder);
		popup.getContentView().findViewById(R.id.open_system).performClick();
		ShadowActivity.IntentForResult record = shadowOf(write).getNextStartedActivityForResult();
		assertEquals(HudongMediaPopup.REQUEST_RECORD_AUDIO, record.requestCode);
		assertEquals("com.android.soundrecorder", record.intent.getComponent().getPackageName());
		popup.getContentView().findViewById(R.id.cancle).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void anonymousLetterNeedsThePhoneCode() {
		// No login is saved in this test, so submitting starts the phone verification screen
		// instead of sending the letter.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), LeaderMailboxWrite.class).putExtra("groupId", "11");
		LeaderMailboxWrite write = Robolectric.buildActivity(LeaderMailboxWrite.class, start).setup().get();
		fill(write, "匿名来信");
		Intent verify = clickForNext(write, R.id.btn_submit);
		assertEquals(Leadermailboxyanzheng.class.getName(), verify.getComponent().getClassName());

		Leadermailboxyanzheng phone = Robolectric.buildActivity(Leadermailboxyanzheng.class, verify).setup().get();
		// A 10-digit number is refused and nothing starts. An 11-digit number finishes this screen
		// and passes the phone number on to the code screen.
		type(phone, R.id.my_phonenum, "1391234567");
		phone.findViewById(R.id.start_yanzheng).performClick();
		assertNull(next(phone));
		type(phone, R.id.my_phonenum, "13912345678");
		Intent second = clickForNext(phone, R.id.start_yanzheng);
		assertTrue(phone.isFinishing());
		assertEquals("13912345678", second.getStringExtra("phone"));

		Leadermailboxyanzhengtwo code = Robolectric.buildActivity(Leadermailboxyanzhengtwo.class, second).setup().get();
		// The code screen requests an SMS when it starts, and responseData becomes the string true
		// once the server confirms.
		until(() -> code.responseData != null);
		assertEquals("true", code.responseData);
		// Reads the code the SMS endpoint issued for this number. Prefixing x makes the code
		// wrong, which brings the incorrect-code toast and keeps the screen open. The right code
		// finishes the screen with the success toast and adds one stored record.
		String sms = standin.MailboxEndpoints.SMS.get("13912345678");
		int before = records().size();
		type(code, R.id.my_phonecode, "x" + sms);
		code.findViewById(R.id.start_yanzheng).performClick();
		until(() -> "验证码不正确".equals(toast()) && !code.submitDialog.isShowing());
		assertFalse(code.isFinishing());
		type(code, R.id.my_phonecode, sms);
		code.findViewById(R.id.start_yanzheng).performClick();
		until(() -> code.isFinishing());
		assertTrue(toast(), toast().startsWith("提交成功"));
		assertEquals(before + 1, records().size());
	}
}
