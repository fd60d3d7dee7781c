/*
 * Shows city names in a grid and displays a check icon on the cell whose name equals
 * WeatherActivity.currentCityName. Cell views are recycled, but their children are looked up again
 * on every call.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.WeatherActivity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class HotCityAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<String> cities;
	
	
	public HotCityAdapter(Activity activity,ArrayList<String> cities) {
		this.activity = activity;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.hot_city_griditem,null);
		}
		TextView hotCityName = (TextView) convertView.findViewById(R.id.hot_city_name);
		ImageView chooseIcon = (ImageView) convertView.findViewById(R.id.hot_city_img);
		hotCityName.setText(cities.get(position)+"");
		String cityName = cities.get(position);
		// The icon's visibility is set in both branches, so a recycled cell never keeps an earlier
		// city's mark. INVISIBLE keeps the icon's space, so names stay aligned across cells.
		if(cityName.equals(WeatherActivity.currentCityName)){
			chooseIcon.setVisibility(View.VISIBLE);
		}else{
			chooseIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
