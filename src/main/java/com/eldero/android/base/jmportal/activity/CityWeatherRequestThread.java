/*
 * Saves the chosen cityCode in the activity's preferences, then runs the normal weather request,
 * which uses that city.
 */
package com.eldero.android.base.jmportal.activity;

/**
 * 保存选择的城市 code，再获取它的天气
 */
class CityWeatherRequestThread extends WeatherRequestThread {

	CityWeatherRequestThread(WeatherActivity activity) {
		super(activity);
	}

	@Override
	public void run() {
		activity.prefs.edit().putString("cityCode", activity.cityCode).commit();
		super.run();
	}
}
