/*
 * The back button closes WeatherActivity by finishing it.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * WeatherActivity 返回按钮
 */
class WeatherBackClickListener implements View.OnClickListener {
	final WeatherActivity activity;

	WeatherBackClickListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
