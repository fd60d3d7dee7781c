/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. Every
 * public check goes through getActiveNetwork, so a null context or a missing service reads as no
 * network rather than throwing. isConnected and isNetworkConnected return exactly what
 * isNetworkAvailable returns.
 */
package com.eldero.platform.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks on the active network of ConnectivityManager.
 */
public class NetworkUtil {

	private NetworkUtil() {
	}

	/** 是否有可用的网络 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/** 当前网络是否为WIFI */
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// A network of another type, or a Wi-Fi network that is not connected, gives false.
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return null;
		}
		return manager.getActiveNetworkInfo();
	}
}
