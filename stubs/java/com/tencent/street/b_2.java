/*
 * Stand-in for the street view SDK's entry point (no registry serves the SDK, and a panorama
 * renderer is not rebuilt here): a(...) hands the listener a plain view for the place asked, then
 * reports it loaded; e(), the release call, has nothing to release.
 */
package com.tencent.street;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.tencent.street.map.basemap.GeoPoint;

public class b_2 {
	private static final b_2 INSTANCE = new b_2();

	public static b_2 a() {
		return INSTANCE;
	}

	public void a(Context context, GeoPoint point, int radius, a_2 listener, int yaw, int pitch, String key) {
		View view = new View(context);
		view.setBackgroundColor(Color.rgb(90, 140, 190));
		view.setContentDescription("street view " + point.getLatitudeE6() + "," + point.getLongitudeE6());
		listener.onViewReturn(view);
		listener.d();
	}

	public void e() {
	}
}
