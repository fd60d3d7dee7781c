package com.eldero.android.base.jmportal.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the leader mailbox tests: the saved login, typing, toasts. */
abstract class MailboxSupport extends HomeWait {

	/** The mailbox login as the service saves it. */
	static void loggedIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("userId", "42").putString("userAccount", "zhangsan").putString("userpass", "123456")
				.commit();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Clicks a view and waits until the activity starts the next screen. */
	static Intent clickForNext(Activity a, int id) {
		a.findViewById(id).performClick();
		final Intent[] started = new Intent[1];
		until(() -> (started[0] = next(a)) != null);
		return started[0];
	}
}
