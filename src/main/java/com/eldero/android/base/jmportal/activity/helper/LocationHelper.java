/*
 * locate reports the first non-null last-known fix among enabled providers. Failing that, it waits
 * for one update from the network provider, or else GPS, on the main looper. With neither provider
 * enabled, or a SecurityException, it sends LOCATE_FAIL.
 */
package com.eldero.android.base.jmportal.activity.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * 通过 LocationManager 定位：结果以 LOCATE_OK（obj 为 Location）或 LOCATE_FAIL 发给 handler
 */
public class LocationHelper {
	public static final int LOCATE_FAIL = 0;
	public static final int LOCATE_OK = 1;
	private final Context context;
	private final Handler handler;

	public LocationHelper(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/** 先取最近一次的位置，没有时等待网络或GPS的下一次定位 */
	public void locate() {
		final LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		try {
			// true limits the list to enabled providers.
			List<String> providers = manager.getProviders(true);
			for (String provider : providers) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null) {
					handler.obtainMessage(LOCATE_OK, last).sendToTarget();
					return;
				}
			}
			// Network is preferred over GPS for the wait, and no other provider is ever waited on.
			String provider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
					: providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
			if (provider == null) {
				handler.sendEmptyMessage(LOCATE_FAIL);
				return;
			}
			// Zero time and distance let any update qualify; the listener removes itself on the
			// first one, so only one LOCATE_OK is sent.
			manager.requestLocationUpdates(provider, 0, 0, new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					manager.removeUpdates(this);
					handler.obtainMessage(LOCATE_OK, location).sendToTarget();
				}
			}, Looper.getMainLooper());
		} catch (SecurityException e) {
			handler.sendEmptyMessage(LOCATE_FAIL);
		}
	}
}
