/*
 * Shows a grid of city names from weather_city_names. When one is tapped, it returns the code at
 * the same index of weather_city_codes as the "cityCode" extra with RESULT_OK, then closes.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.eldero.android.base.jmportal.adapter.HotCityAdapter;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * @desc 天气城市选择：选中的城市 code 以 "cityCode" 返回
 */
public class WeatherCitySelect extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weather_city);
		// codes and names are parallel arrays: grid position 2 shows names[2] and returns
		// codes[2], so both arrays must keep the same order and length.
		final String[] codes = getResources().getStringArray(R.array.weather_city_codes);
		ArrayList<String> names = new ArrayList<String>(Arrays.asList(getResources()
				.getStringArray(R.array.weather_city_names)));
		GridView grid = (GridView) findViewById(R.id.weather_city_grid);
		grid.setAdapter(new HotCityAdapter(this, names));
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, new Intent().putExtra("cityCode", codes[position]));
				finish();
			}
		});
	}
}
