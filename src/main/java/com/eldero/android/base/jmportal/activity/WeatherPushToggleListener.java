/*
 * Toggles the weather push setting on the Setting screen: flips weatherOn, swaps the button image
 * between the closed and open drawables, and stores the flag under isWeather with a synchronous
 * commit. Unlike PushToggleListener it makes no push library call.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

import com.eldero.zjws.activity.R;

class WeatherPushToggleListener implements View.OnClickListener{
	final Setting owner;
	
	WeatherPushToggleListener(Setting setting){
		owner = setting;
	}
	
	@Override
	public void onClick(View v) {
		// 如果Weather推送为开，则关闭
		if (owner.weatherOn) {
			// 设置推送通知组件图片设为关闭
			owner.weatherBtn.setBackgroundResource(R.drawable.pushclose);
			
			owner.weatherOn = false;
			owner.prefs.edit().putBoolean("isWeather", owner.weatherOn).commit();
			} else {
				// 设置推送通知组件图片设为开
				owner.weatherBtn.setBackgroundResource(R.drawable.pushopen);
			
				owner.weatherOn = true;
				owner.prefs.edit().putBoolean("isWeather", owner.weatherOn).commit();
		}
		
	}
}
