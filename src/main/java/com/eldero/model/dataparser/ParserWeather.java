/*
 * Maps the weatherinfo object of a weather reply onto CityWeather for a six-day forecast, or onto
 * CurrentWeather for the current temperature. Any JSONException, such as a missing weatherinfo,
 * city or temp, makes the method return null, so callers must check for it.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.CityWeather;
import com.eldero.model.entity.CurrentWeather;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析天气接口返回的 {"weatherinfo":{...}}；内容无法解析时返回 null
 */
public class ParserWeather {

	/** 六天预报：temp1..6、weather1..6、wind1，白天图标 img1、img3...img11 */
	public CityWeather parseCityWeather(String json) {
		try {
			JSONObject info = new JSONObject(json).getJSONObject("weatherinfo");
			CityWeather weather = new CityWeather();
			// city is the only required field here; the rest default to "".
			weather.setC_Name(info.getString("city"));
			weather.setC_Day(info.optString("date_y"));
			weather.setC_Week(info.optString("week"));
			weather.setC_wind_today(info.optString("wind1"));
			weather.setC_Temp_today(info.optString("temp1"));
			weather.setC_Temp_2(info.optString("temp2"));
			weather.setC_Temp_3(info.optString("temp3"));
			weather.setC_Temp_4(info.optString("temp4"));
			weather.setC_Temp_5(info.optString("temp5"));
			weather.setC_Temp_6(info.optString("temp6"));
			weather.setC_Weather_today(info.optString("weather1"));
			weather.setC_Weather_2(info.optString("weather2"));
			weather.setC_Weather_3(info.optString("weather3"));
			weather.setC_Weather_4(info.optString("weather4"));
			weather.setC_Weather_5(info.optString("weather5"));
			weather.setC_Weather_6(info.optString("weather6"));
			weather.setC_img_today(info.optString("img1"));
			// Day n takes img(2n-1): day 2 reads img3 and day 6 reads img11, skipping the
			// even-numbered keys.
			weather.setC_img_2(info.optString("img3"));
			weather.setC_img_3(info.optString("img5"));
			weather.setC_img_4(info.optString("img7"));
			weather.setC_img_5(info.optString("img9"));
			weather.setC_img_6(info.optString("img11"));
			return weather;
		} catch (JSONException e) {
			return null;
		}
	}

	/** 实时天气：temp */
	public CurrentWeather parseCurrentWeather(String json) {
		try {
			JSONObject info = new JSONObject(json).getJSONObject("weatherinfo");
			CurrentWeather weather = new CurrentWeather();
			// temp is required, so a reply without it gives null.
			weather.setTemp(info.getString("temp"));
			return weather;
		} catch (JSONException e) {
			return null;
		}
	}
}
