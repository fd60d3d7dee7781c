/*
 * Turns possibly null text into trimmed display text that is never null.
 */
package com.eldero.platform.util;

public class TextUtil {

	private TextUtil() {
	}

	/** 显示用文本：null为""，其余去掉首尾空白 */
	public static String toDisplayText(String text) {
		return text == null ? "" : text.trim();
	}
}
