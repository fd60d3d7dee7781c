package com.eldero.business.cms;

import java.util.HashMap;

/**
 * Builds a two-way weekday lookup keyed both by name and by index string.
 */
public class CmsService {
	private static final String[] WEEKDAYS = { "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六" };

	/** 星期名称到序号（"0" 为星期日）及序号到名称的对照 */
	public HashMap<String, String> getWeekMap() {
		HashMap<String, String> weekMap = new HashMap<String, String>();
		for (int i = 0; i < WEEKDAYS.length; i++) {
			// One map holds both directions because names and digits never clash; "星期一" maps to
			// "1", and "1" maps back to "星期一".
			weekMap.put(WEEKDAYS[i], String.valueOf(i));
			weekMap.put(String.valueOf(i), WEEKDAYS[i]);
		}
		return weekMap;
	}
}
