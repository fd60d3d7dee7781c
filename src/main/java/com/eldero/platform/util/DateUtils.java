/*
 * Turns epoch milliseconds into date or date-time text.
 */
package com.eldero.platform.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds for display.
 */
public class DateUtils {

	private DateUtils() {
	}

	/** 日期，如 2013-05-20 */
	public static String formatDate(long millis) {
		// A new formatter is made per call because SimpleDateFormat is not thread-safe; the
		// device's default time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
	}

	/** 日期和时间，如 2013-05-20 14:30 */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}
}
