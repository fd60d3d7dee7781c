/*
 * Parses splash pictures and site state, keeping the latest values in static fields; parserState
 * also writes booksites to the given preferences.
 */
package com.eldero.model.dataparser;

import android.content.SharedPreferences;

import com.eldero.model.entity.SplashEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析闪屏图片{"siteVersion":3,"pics":[{"img":"图片地址","title":"标题"}]}和站点状态{"booksites":1}。
 */
public class ParserSplash {

	/** 最近解析的闪屏图片版本 */
	public static int numtext;
	/** 最近解析的站点状态：1为显示站点列表 */
	public static int booksites;

	public static ArrayList<SplashEntity> parserSplash(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		// Set before the pics are read, so a reply with a bad pics array still updates numtext.
		numtext = obj.getInt("siteVersion");
		ArrayList<SplashEntity> list = new ArrayList<SplashEntity>();
		JSONArray pics = obj.getJSONArray("pics");
		for (int i = 0; i < pics.length(); i++) {
			JSONObject pic = pics.getJSONObject(i);
			SplashEntity entity = new SplashEntity();
			// img is required; title defaults to "".
			entity.setInfoImg(pic.getString("img"));
			entity.setInfoTitle(pic.optString("title"));
			list.add(entity);
		}
		return list;
	}

	/** 站点状态存入prefs（booksites） */
	public static void parserState(SharedPreferences prefs, String json) throws JSONException {
		booksites = new JSONObject(json).getInt("booksites");
		// commit writes synchronously, so a later read of these preferences sees the new value.
		prefs.edit().putInt("booksites", booksites).commit();
	}
}
