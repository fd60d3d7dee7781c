/*
 * Fetches the forecast and the current conditions for one city code and parses both with a new
 * ParserWeather. It stores both on WeatherActivity and sends WEATHER_OK only when both parse;
 * otherwise it sends WEATHER_FAIL and leaves the stored data unchanged.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Message;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.model.dataparser.ParserWeather;
import com.eldero.model.entity.CityWeather;
import com.eldero.model.entity.CurrentWeather;
import com.eldero.platform.util.HttpRequest;

/**
 * 获取 activity.cityCode 的天气预报和实时天气，结果通过 activity.handler 返回
 */
class WeatherRequestThread extends Thread {
	final WeatherActivity activity;

	WeatherRequestThread(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Read once, so both requests use the same city even if cityCode changes while the thread
		// runs.
		String code = activity.cityCode;
		String forecast = HttpRequest.fetch(UrlBuilder.getInstance().getWeatherUrl(code));
		String current = HttpRequest.fetch(UrlBuilder.getInstance().getWeatherSkUrl(code));
		activity.parser = new ParserWeather();
		CityWeather cityWeather = activity.parser.parseCityWeather(forecast);
		CurrentWeather currentWeather = activity.parser.parseCurrentWeather(current);
		// The message starts as the failure message, and what switches to WEATHER_OK only when
		// both parses succeed.
		Message msg = activity.handler.obtainMessage(WeatherHandler.WEATHER_FAIL);
		if (cityWeather != null && currentWeather != null) {
			activity.cityWeather = cityWeather;
			activity.currentWeather = currentWeather;
			msg.what = WeatherHandler.WEATHER_OK;
		}
		activity.handler.sendMessage(msg);
	}
}
