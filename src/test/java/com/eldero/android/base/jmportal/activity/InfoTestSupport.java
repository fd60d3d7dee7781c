package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.eldero.model.entity.HomeEntity;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared steps of the info-list, reader and search tests: the stand-in server, waiting, following screens. */
public abstract class InfoTestSupport {

	@BeforeClass
	public static void startServer() throws Exception {
		standin.StandInServer.start(Integer.getInteger("socksProxyPort"));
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

	/** A home cell as portal.json gives it. */
	static HomeEntity module(int id, String name, String flag, int channelType, int restype) {
		HomeEntity e = new HomeEntity();
		e.setI_id(id);
		e.setVc_name(name);
		e.setVc_flag(flag);
		e.setChannelType(channelType);
		e.setRestype(restype);
		return e;
	}

	static Intent channel(int id, String name, String flag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Infolist.class);
		intent.putExtra("from", "other");
		intent.putExtra("homeEntity", module(id, name, flag, 1, 0));
		return intent;
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen that the activity last asked for, checking that it is the expected one. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}
}
