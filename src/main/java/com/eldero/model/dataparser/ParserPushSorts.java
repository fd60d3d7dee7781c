/*
 * Replaces the stored push categories in the pushsorts table with those in a server reply, inside
 * one transaction.
 */
package com.eldero.model.dataparser;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.model.dao.DatabaseOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析推送分类{"sorts":[{"id","name","order_id","state","is_checked","publicsort"}]}，
 * 存入pushsorts表（替换原有的分类）。
 */
public class ParserPushSorts {

	public static void parserSorts(String json, Context context) {
		try {
			// A reply without sorts fails before the transaction starts and leaves the table
			// untouched.
			JSONArray sorts = new JSONObject(json).getJSONArray("sorts");
			SQLiteDatabase db = DatabaseOpenHelper.getInstance(context).getWritableDatabase();
			db.beginTransaction();
			try {
				// Delete and inserts commit together: a JSONException in the loop, such as an item
				// without id, skips setTransactionSuccessful, the rollback keeps the old
				// categories, and the outer catch only prints the error.
				db.delete("pushsorts", null, null);
				for (int i = 0; i < sorts.length(); i++) {
					JSONObject sort = sorts.getJSONObject(i);
					ContentValues values = new ContentValues();
					values.put("id", sort.getString("id"));
					values.put("name", sort.optString("name"));
					values.put("order_id", sort.optString("order_id"));
					values.put("state", sort.optString("state"));
					values.put("is_checked", sort.optString("is_checked"));
					values.put("publicsort", sort.optString("publicsort"));
					db.insert("pushsorts", null, values);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
