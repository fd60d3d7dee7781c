/*
 * Gives parseResponse as another name for ResponseUtil.normalize.
 */
package com.eldero.update;

public class DataUtil {

	/** 同ResponseUtil.normalize */
	public static String parseResponse(String text) {
		return ResponseUtil.normalize(text);
	}
}
