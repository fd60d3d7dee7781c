package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldero.model.dao.DatabaseOpenHelper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;

/** Starts the stand-in server, gives each test a fresh database, and waits for its answers: idles the main looper until a condition holds (10 s at most). */
public abstract class HomeWait {

	@BeforeClass
	public static void startServer() throws Exception {
		standin.StandInServer.start(Integer.getInteger("socksProxyPort"));
	}

	/** Each test opens the database of its own fresh app. */
	@Before
	public void freshDatabase() throws Exception {
		Field helper = DatabaseOpenHelper.class.getDeclaredField("instance");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	public static void until(BooleanSupplier condition) {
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
}
