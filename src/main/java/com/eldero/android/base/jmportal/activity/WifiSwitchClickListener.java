/*
 * Each tap inverts OfflineDownloadSelect's wifiSetting, writes it under "issetting_wifi" with a
 * synchronous commit, and shows pushopen when on and pushclose when off.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

import com.eldero.zjws.activity.R;

/**
 * 仅WiFi下载开关：切换并保存为"issetting_wifi"。
 */
class WifiSwitchClickListener implements View.OnClickListener {
	final OfflineDownloadSelect owner;

	WifiSwitchClickListener(OfflineDownloadSelect owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		owner.wifiSetting = !owner.wifiSetting;
		owner.prefs.edit().putBoolean("issetting_wifi", owner.wifiSetting).commit();
		owner.wifiImage.setBackgroundResource(owner.wifiSetting ? R.drawable.pushopen : R.drawable.pushclose);
	}
}
