/*
 * Offers the network check as checkNetState, answering exactly as NetworkUtil.isNetworkAvailable
 * does.
 */
package com.eldero.platform.utils;

import android.content.Context;

import com.eldero.platform.util.NetworkUtil;

public class Utils {

	private Utils() {
	}

	/** 检查网络是否可用 */
	public static boolean checkNetState(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}
}
