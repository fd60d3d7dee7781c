/*
 * Formats list times by delegating to DateUtils.formatTime.
 */
package com.eldero.update;

import com.eldero.platform.util.DateUtils;

public class TimeUtil {

	/** 列表中的时间，同DateUtils.formatTime */
	public static String formatTime(long millis) {
		return DateUtils.formatTime(millis);
	}
}
