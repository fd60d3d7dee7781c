/*
 * Maps each character that Character.isDigit accepts, such as a full-width digit, to the ASCII
 * digit with the same decimal value; other characters pass unchanged.
 */
package com.eldero.android.base.jmportal.activity;

/**
 * 输入的编号转为普通数字字符串（全角等数字转为0-9）
 */
class Int2String {

	String int2string(String number) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < number.length(); i++) {
			char c = number.charAt(i);
			sb.append(Character.isDigit(c) ? (char) ('0' + Character.digit(c, 10)) : c);
		}
		return sb.toString();
	}
}
