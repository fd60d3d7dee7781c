/*
 * Formats the publish date shown at the top of an article by delegating to DateUtils.formatDate.
 */
package com.eldero.util;

import com.eldero.platform.util.DateUtils;

public class AppUtils {

	/** 正文页头的发布日期，同在线正文页（ContentPagerAdapter）所用的DateUtils.formatDate */
	public static String formatTime(long millis) {
		return DateUtils.formatDate(millis);
	}
}
