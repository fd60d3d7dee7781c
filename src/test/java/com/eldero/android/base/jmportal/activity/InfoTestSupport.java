package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldero.model.entity.HomeEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the info-list, reader and search tests: home cells, following screens. */
public abstract class InfoTestSupport extends HomeWait {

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
