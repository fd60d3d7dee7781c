/*
 * Handles a LocationHelper result. On LOCATE_OK it finds the configured city nearest the fix, sets
 * weatherCity and cityCode on WeatherActivity, saves the code under "cityCode" and requests
 * weather. Any other message shows a long failure toast.
 */
package com.eldero.android.base.jmportal.activity;

import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.helper.LocationHelper;
import com.eldero.zjws.activity.R;

/**
 * WeatherActivity 定位结果处理：取最近的城市，保存其 code 并请求天气
 */
class WeatherLocationHandler extends Handler {
	final WeatherActivity activity;

	WeatherLocationHandler(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != LocationHelper.LOCATE_OK) {
			Toast.makeText(activity, activity.getString(R.string.weather_locate_fail),
					Toast.LENGTH_LONG).show();
			return;
		}
		// LocationHelper always sends the Location as obj together with LOCATE_OK.
		Location location = (Location) msg.obj;
		String[] names = activity.getResources().getStringArray(R.array.weather_city_names);
		String[] codes = activity.getResources().getStringArray(R.array.weather_city_codes);
		// Each entry is "latitude,longitude", at the same index as its name and code.
		String[] places = activity.getResources().getStringArray(R.array.weather_city_locations);
		int nearest = 0;
		float nearestDistance = Float.MAX_VALUE;
		float[] distance = new float[1];
		// A linear nearest search: distanceBetween writes meters into distance[0], and the strict
		// less-than keeps the first of equal distances. With distances 5000, 1200 and 1200 the
		// pick is index 1.
		for (int i = 0; i < places.length; i++) {
			String[] latLon = places[i].split(",");
			Location.distanceBetween(location.getLatitude(), location.getLongitude(),
					Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]), distance);
			if (distance[0] < nearestDistance) {
				nearestDistance = distance[0];
				nearest = i;
			}
		}
		activity.weatherCity = names[nearest];
		activity.cityCode = codes[nearest];
		activity.prefs.edit().putString("cityCode", activity.cityCode).commit();
		activity.requestWeather();
	}
}
