/*
 * The search button opens WeatherCitySelect for a result with request code 0; the chosen city
 * comes back as the "cityCode" extra.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

/**
 * WeatherActivity 搜索按钮：打开城市选择
 */
class WeatherSearchClickListener implements View.OnClickListener {
	final WeatherActivity activity;

	WeatherSearchClickListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, WeatherCitySelect.class), 0);
	}
}
