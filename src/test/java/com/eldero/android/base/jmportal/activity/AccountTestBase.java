/*
 * Runs new AppConfig() before each test so the folders and device id exist, and reads a TextView's
 * text.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.widget.TextView;

import com.eldero.update.AppConfig;

import org.junit.Before;

/** Sets the app's folders as Splash does. */
abstract class AccountTestBase extends HomeWait {

	@Before
	public void config() {
		new AppConfig();
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}
}
