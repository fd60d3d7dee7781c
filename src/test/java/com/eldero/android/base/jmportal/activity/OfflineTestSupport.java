package com.eldero.android.base.jmportal.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.entity.OfflineSelectEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Shared steps of the offline tests: the stand-in server, a fresh database, waiting, downloading packages. */
public abstract class OfflineTestSupport {

	@BeforeClass
	public static void startServer() throws Exception {
		standin.StandInServer.start(Integer.getInteger("socksProxyPort"));
	}

	@Before
	public void freshDatabase() throws Exception {
		Field helper = DatabaseOpenHelper.class.getDeclaredField("dbHelper2");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	/** Runs the main looper until the condition holds, at most 10 s. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 10 s");
			}
			Thread.sleep(30);
		}
	}

	static OfflineSelectEntity category(String id, String name) {
		OfflineSelectEntity e = new OfflineSelectEntity();
		e.setCateId(id);
		e.setCateName(name);
		return e;
	}

	/** The download screen as OfflineDownload starts it, with the chosen categories. */
	static OfflineStartDownload startDownload(OfflineSelectEntity... chosen) {
		ArrayList<OfflineSelectEntity> list = new ArrayList<OfflineSelectEntity>();
		for (OfflineSelectEntity e : chosen) {
			list.add(e);
		}
		Intent intent = new Intent().putExtra("resultList", list);
		return Robolectric.buildActivity(OfflineStartDownload.class, intent).setup().get();
	}

	/** Downloads the packages and waits until the download screen has finished. */
	static void download(OfflineSelectEntity... chosen) throws InterruptedException {
		final OfflineStartDownload screen = startDownload(chosen);
		waitFor(() -> screen.isFinishing());
	}

	/** Starts the screen that the activity last asked for, checking that it is the expected one. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (!screen.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("started " + next.getComponent().getClassName());
		}
		return Robolectric.buildActivity(screen, next).setup().get();
	}
}
