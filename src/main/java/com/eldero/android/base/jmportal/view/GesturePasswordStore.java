/*
 * Keeps three strings in the ToolsGroup preferences, and checkPsw picks its result from which of
 * them exist. A change runs in this order: check the old pattern, backupGesture, saveFirstPsw,
 * check the repeat, restoreGesture, then clearOldGesture and clearFirstPsw.
 */
package com.eldero.android.base.jmportal.view;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 手势密码的存储（ToolsGroup配置）。设定和登录时与存下的密码比较；修改时依次校验原密码、
 * 存下第一次输入的新密码、比较第二次输入。
 */
public class GesturePasswordStore {

	static final String KEY_PSW = "gesture_psw";
	static final String KEY_OLD = "gesture_psw_old";
	static final String KEY_FIRST = "gesture_psw_first";

	private final SharedPreferences prefs;

	public GesturePasswordStore(Context context) {
		prefs = context.getSharedPreferences("ToolsGroup", Context.MODE_PRIVATE);
	}

	/** 存下的手势密码，未设定时为null */
	public String getGesturePsw() {
		return prefs.getString(KEY_PSW, null);
	}

	/**
	 * Outside MODIFY, an exact string match decides. In MODIFY, the step is read from the helper
	 * keys: with no backup the input is checked against the saved pattern, with a backup but no
	 * first entry the caller must save it, and with both the input is compared with the first
	 * entry.
	 */
	public String checkPsw(String input, String mode) {
		String saved = getGesturePsw();
		if (!"MODIFY".equals(mode)) {
			if (saved == null) {
				return "need2save";
			}
			return saved.equals(input) ? "success" : "pwdIswrong";
		}
		if (prefs.getString(KEY_OLD, null) == null) {
			// input is the receiver here, so a null input throws instead of returning a result.
			return input.equals(saved) ? "modify_check_success" : "modify_check_fail";
		}
		String first = prefs.getString(KEY_FIRST, null);
		if (first == null) {
			return "modify_need2save";
		}
		return first.equals(input) ? "modify_success" : "modify_wrong";
	}

	public void saveGesturePsw(String input, String mode) {
		// The mode argument is ignored; commit writes before returning.
		prefs.edit().putString(KEY_PSW, input).commit();
	}

	/** 清除手势密码（密码问题保留） */
	public void clearAll() {
		prefs.edit().remove(KEY_PSW).remove(KEY_OLD).remove(KEY_FIRST).commit();
	}

	/** 原密码校验通过：记下原密码 */
	public void backupGesture() {
		// If no pattern is saved, putString with null removes the key, so checkPsw stays at the
		// old-pattern check.
		prefs.edit().putString(KEY_OLD, getGesturePsw()).commit();
	}

	public void saveFirstPsw(String input, String mode) {
		prefs.edit().putString(KEY_FIRST, input).commit();
	}

	/** 两次输入一致的新密码成为手势密码 */
	public void restoreGesture() {
		// A missing first entry makes this remove the pattern key instead of setting it.
		prefs.edit().putString(KEY_PSW, prefs.getString(KEY_FIRST, null)).commit();
	}

	public void clearOldGesture() {
		prefs.edit().remove(KEY_OLD).commit();
	}

	public void clearFirstPsw() {
		prefs.edit().remove(KEY_FIRST).commit();
	}
}
