package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldero.update.AppConfig;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;

/** Starts the stand-in server, sets the app's folders as Splash does, and waits for network answers. */
abstract class AccountTestBase {

	@BeforeClass
	public static void server() throws Exception {
		standin.StandInServer.start(Integer.getInteger("socksProxyPort"));
	}

	@Before
	public void config() {
		new AppConfig();
	}

	/** Idles the main looper until the condition holds, at most ~10 s. */
	static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}
}
