/*
 * Reads and writes two keys, userName and password, in the private userinfo preferences; commit
 * writes synchronously, so a saved value is visible to the next read.
 */
package com.eldero.model.blf;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前用户：登录后保存用户名和密码，退出登录时清除密码，用户名留作下次登录的默认值。
 */
public class UserService {

	private final SharedPreferences prefs;

	public UserService(Context context) {
		prefs = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	public String getUserName() {
		// Empty string when no name has been saved yet.
		return prefs.getString("userName", "");
	}

	/** 已登录用户的密码，未登录时为null */
	public String getPassword() {
		return prefs.getString("password", null);
	}

	public void saveUser(String userName, String password) {
		prefs.edit().putString("userName", userName).putString("password", password).commit();
	}

	public void loginOut() {
		prefs.edit().remove("password").commit();
	}
}
