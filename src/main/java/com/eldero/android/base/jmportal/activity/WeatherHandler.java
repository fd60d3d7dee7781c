/*
 * Receives WeatherRequestThread's result on the handler's thread. WEATHER_OK redraws the views
 * from the data the thread stored on the activity; any other code shows the load-failure toast.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.zjws.activity.R;

/**
 * WeatherActivity 天气请求结果处理
 */
class WeatherHandler extends Handler {
	static final int WEATHER_FAIL = 0;
	static final int WEATHER_OK = 1;
	final WeatherActivity activity;

	WeatherHandler(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == WEATHER_OK) {
			activity.updateWeatherViews();
		} else {
			Toast.makeText(activity, activity.getString(R.string.weather_load_fail),
					Toast.LENGTH_SHORT).show();
		}
	}
}
