/*
 * Parses pushed messages into PushListEntity objects and, while parsing, stores each message in
 * the push table unless its info_id is already there. parserPushList handles a page and sets the
 * static havemore; parserPush handles one message and can also be called alone.
 */
package com.eldero.model.dataparser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.entity.PushListEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析推送信息：列表{"havemore":1,"infos":[推送...]}，单条推送{infoId,title,url,type,subtext,time,attachment:[...],classficationId}。
 * 解析出的推送存入push表（已存的info_id不重复存）。
 */
public class ParserPushList {

	/** 最近一次解析的列表之后服务器是否还有更多：1为有 */
	public static int havemore;

	public static ArrayList<PushListEntity> parserPushList(String json, Context context) throws JSONException {
		JSONObject obj = new JSONObject(json);
		JSONArray infos = obj.getJSONArray("infos");
		ArrayList<PushListEntity> list = new ArrayList<PushListEntity>();
		for (int i = 0; i < infos.length(); i++) {
			list.add(parserPush(infos.getJSONObject(i), context));
		}
		// Set only after every item is parsed and saved, so a failure partway through keeps the
		// previous value while the earlier items stay stored.
		havemore = obj.optInt("havemore");
		return list;
	}

	public static PushListEntity parserPush(JSONObject obj, Context context) throws JSONException {
		PushListEntity push = new PushListEntity();
		// infoId is required; the other fields default to "", and time to "0".
		push.setInfoId(obj.getString("infoId"));
		push.setInfoTitle(obj.optString("title"));
		push.setInfoUrl(obj.optString("url"));
		push.setInfoType(obj.optString("type"));
		push.setSubtext(obj.optString("subtext"));
		push.setInfoTime(obj.optString("time", "0"));
		push.setClassficationId(obj.optString("classficationId"));
		ArrayList<String> urls = new ArrayList<String>();
		JSONArray attachment = obj.optJSONArray("attachment");
		for (int i = 0; attachment != null && i < attachment.length(); i++) {
			urls.add(attachment.getString(i));
		}
		push.setImgUrls(urls);
		// Saving happens for every parsed message; the entity is returned whether it was new or
		// already stored.
		save(push, attachment, context);
		return push;
	}

	private static void save(PushListEntity push, JSONArray attachment, Context context) {
		SQLiteDatabase db = DatabaseOpenHelper.getInstance(context).getWritableDatabase();
		Cursor cursor = db.rawQuery("select tid from push where info_id=?", new String[] { push.getInfoId() });
		// An existing info_id means a repeat delivery: the stored row is kept as it was, not
		// updated.
		boolean stored = cursor.moveToFirst();
		cursor.close();
		if (!stored) {
			ContentValues values = new ContentValues();
			values.put("info_id", push.getInfoId());
			values.put("info_title", push.getInfoTitle());
			values.put("info_url", push.getInfoUrl());
			values.put("info_type", push.getInfoType());
			values.put("subtext", push.getSubtext());
			values.put("info_time", push.getInfoTime());
			// The attachment array is stored as JSON text, "[]" when absent.
			values.put("attachment", attachment == null ? "[]" : attachment.toString());
			values.put("classficationId", push.getClassficationId());
			db.insert("push", null, values);
		}
	}
}
