/*
 * Forwards each check to the platform NetworkUtil. isWifi and isWifiConnected both report whether
 * the active network is connected Wi-Fi, and isNetworkConnected equals isNetworkAvailable.
 */
package com.eldero.update;

import android.content.Context;

/**
 * 网络状态，由com.eldero.platform.util.NetworkUtil判断。
 */
public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		return com.eldero.platform.util.NetworkUtil.isNetworkAvailable(context);
	}

	public static boolean isWifi(Context context) {
		return com.eldero.platform.util.NetworkUtil.isWifi(context);
	}

	public static boolean isWifiConnected(Context context) {
		return com.eldero.platform.util.NetworkUtil.isWifi(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return com.eldero.platform.util.NetworkUtil.isNetworkConnected(context);
	}
}
