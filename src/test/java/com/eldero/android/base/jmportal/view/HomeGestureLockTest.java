/*
 * Drives ImageLockActivity's NinePointLineView with made-up touch events to set a first pattern,
 * unlock a stored page, reset a forgotten pattern through its security answer, and change the
 * pattern from the Setting tab. Patterns and the question and answer are read from the ToolsGroup
 * preferences under gesture_psw, np_question and np_answer. open must run before draw, because
 * draw reads the view's size and gesture state from the view field that open sets.
 */
package com.eldero.android.base.jmportal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eldero.android.base.jmportal.activity.HomeWait;
import com.eldero.android.base.jmportal.activity.HometabActivity;
import com.eldero.android.base.jmportal.activity.StartApp;
import com.eldero.android.base.jmportal.activity.ImageLockActivity;
import com.eldero.android.base.jmportal.activity.WebViewHuDong;
import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeGestureLockTest extends HomeWait {

	ImageLockActivity lock;
	NinePointLineView view;

	SharedPreferences tools() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ToolsGroup", 0);
	}

	void open(Intent intent) {
		lock = Robolectric.buildActivity(ImageLockActivity.class, intent).setup().get();
		view = (NinePointLineView) ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Draws a pattern through the dots given as digits, as a finger would, and lets the view clear it. */
	void draw(String pattern) {
		// Waits until the view has cleared the last gesture, so back-to-back draws are not merged
		// into one.
		until(() -> !view.gestureEnded);
		// The width left over after three cells is split into four gaps: left edge, two between
		// cells, right edge. With viewWidth 480 and cellSize 120, gap is (480 - 360) / 4 = 30.
		int gap = (view.viewWidth - 3 * view.cellSize) / 4;
		int height = RuntimeEnvironment.getApplication().getSharedPreferences("Weimenhui", 0).getInt("np_height", 0);
		// The grid's top is worked out from np_height in the Weimenhui preferences. With height
		// 800, width 480 and gap 30, top is 800 - 480 + 30 - 120 = 230.
		int top = (height - view.viewWidth) + gap - 120;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < pattern.length(); i++) {
			// Digit d sits in column d % 3 and row d / 3; with the numbers above, dot 4 is at x =
			// 30 + 150 + 60 = 240 and y = 230 + 150 + 60 = 440.
			int dot = pattern.charAt(i) - '0';
			float x = gap + (dot % 3) * (view.cellSize + gap) + view.cellSize / 2f;
			float y = top + (dot / 3) * (view.cellSize + gap) + view.cellSize / 2f;
			// The first dot is pressed and the rest are moved through, with event times going up
			// by one millisecond each.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The up event ends the gesture, and the view then checks the pattern.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/**
	 * A null question keeps what the dialog already shows; after OK is clicked the main looper is
	 * idled so the work the click posts has run before the caller asserts.
	 */
	void answerDialog(String question, String answer) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (question != null) {
			((EditText) dialog.findViewById(R.id.np_question)).setText(question);
		}
		((EditText) dialog.findViewById(R.id.np_answer)).setText(answer);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstPatternIsSetTwiceWithItsSecurityQuestion() {
		open(new Intent());
		// A two-dot pattern is rejected, so nothing is stored.
		draw("01");
		assertNull(tools().getString("gesture_psw", null));
		draw("0124");
		assertEquals("再次输入密码", view.hintText);
		draw("0124");
		answerDialog("小学名称", "实验小学");
		assertEquals("0124", tools().getString("gesture_psw", null));
		assertEquals("实验小学", tools().getString("np_answer", null));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void rightPatternOpensTheLockedPage() {
		// The w_ keys seeded here are what the unlocked page must pass on as the WebViewHuDong
		// intent's url, resouceId and title extras.
		tools().edit().putString("gesture_psw", "0124").commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("Weimenhui", 0).edit()
				.putString("w_url", "http://www.portal.example/jact/front/front_mine").putInt("w_resouceId", 106)
				.putString("w_showtype", "1").putString("w_title", "个人事项").commit();
		open(new Intent());
		// A wrong pattern shows an error and starts no activity.
		draw("0125");
		assertEquals("密码错误，请重新输入！", view.hintText);
		assertNull(shadowOf(lock).getNextStartedActivity());
		draw("0124");
		Intent page = shadowOf(lock).getNextStartedActivity();
		assertEquals(WebViewHuDong.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.portal.example/jact/front/front_mine", page.getStringExtra("url"));
		assertEquals(106, page.getIntExtra("resouceId", 0));
		assertEquals("个人事项", page.getStringExtra("title"));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void forgottenPatternIsResetByTheAnswer() {
		tools().edit().putString("gesture_psw", "0124").putString("np_question", "小学名称").putString("np_answer", "实验小学").commit();
		open(new Intent());
		long t = SystemClock.uptimeMillis();
		// A tap near the bottom-left corner, at 50 and 30 above the bottom edge, opens the
		// forgotten-pattern dialog with the stored question filled in.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, view.getHeight() - 30, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, view.getHeight() - 30, 0));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("小学名称", ((EditText) dialog.findViewById(R.id.np_question)).getText().toString());
		// A wrong answer keeps the pattern; a second tap and the right answer clear it, then
		// drawing 678 twice sets a new pattern and opens the page.
		answerDialog(null, "第一小学");
		assertEquals("0124", tools().getString("gesture_psw", null));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, view.getHeight() - 30, 0));
		answerDialog(null, "实验小学");
		assertNull(tools().getString("gesture_psw", null));
		draw("678");
		draw("678");
		assertEquals(WebViewHuDong.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void patternIsChangedFromTheSettingsRowAfterTheOldOne() throws Exception {
		tools().edit().putString("gesture_psw", "0124").commit();
		HometabActivity tabs = StartApp.homeScreen();
		// The nine-point row starts the lock screen, whose intent is opened here; the old pattern
		// must be drawn first, then the new one twice.
		StartApp.tab(tabs, "setting").findViewById(R.id.r_ninepoint).performClick();
		open(shadowOf(tabs).getNextStartedActivity());
		draw("048");
		assertEquals("原密码输入错误", view.hintText);
		draw("0124");
		assertEquals("请输入新密码", view.hintText);
		draw("345");
		draw("3458");
		// Drawing 345 and then 3458 does not match, so the new pattern is not stored and must be
		// entered again.
		assertEquals("新密码设置失败，请重新输入", view.hintText);
		draw("345");
		draw("345");
		assertEquals("345", tools().getString("gesture_psw", null));
		assertTrue(lock.isFinishing());
	}
}
