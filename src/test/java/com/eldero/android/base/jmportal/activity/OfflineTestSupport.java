package com.eldero.android.base.jmportal.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldero.model.entity.OfflineSelectEntity;

import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Shared steps of the offline tests: downloading packages. */
public abstract class OfflineTestSupport extends HomeWait {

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
	static void download(OfflineSelectEntity... chosen) {
		final OfflineStartDownload screen = startDownload(chosen);
		until(() -> screen.isFinishing());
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
