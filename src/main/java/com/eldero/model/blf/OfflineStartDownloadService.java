/*
 * Parses an offline package's JSON, upserts each article into DOWNLOADINFO in one transaction,
 * then records the topic as downloaded through OfflinedownloadData. ISREAD is never written, so
 * rows that already exist keep their read flag.
 */
package com.eldero.model.blf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.dao.OfflinedownloadData;
import com.eldero.model.entity.OfflineSelectEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析离线包中的json.txt：{"cateId","cateName","cateImg","infos":[{"id","resourceId","title","subtitle","from",
 * "time","pic","url","key","topId","orderid"}]}。稿件存入DOWNLOADINFO表（已有的保留已读标记），专题记为已下载。
 */
public class OfflineStartDownloadService {

	private Context context;

	public OfflineStartDownloadService(Context context) {
		this.context = context;
	}

	/**
	 * JSON errors are caught and printed; the caller is not told whether anything was stored.
	 */
	public void Parserdownloadinfo(String json) {
		SQLiteDatabase db = DatabaseOpenHelper.getInstance(context).getWritableDatabase();
		try {
			JSONObject root = new JSONObject(json);
			// A missing "infos" array throws before the transaction starts, so nothing is written.
			JSONArray infos = root.getJSONArray("infos");
			db.beginTransaction();
			try {
				for (int i = 0; i < infos.length(); i++) {
					// An article without "id" or "resourceId" throws inside the transaction.
					// endTransaction then runs without setTransactionSuccessful, which rolls back
					// every article of this package, and the outer catch skips marking the topic.
					JSONObject o = infos.getJSONObject(i);
					ContentValues v = new ContentValues();
					v.put("INFOID", o.getString("id"));
					v.put("INFORESOURCEID", o.getInt("resourceId"));
					v.put("INFOTITLE", o.optString("title"));
					v.put("INFOSUBTEXT", o.optString("subtitle"));
					v.put("INFOFROM", o.optString("from"));
					// optLong yields 0 when "time" is missing, stored as "0". The value is kept as
					// text because readers cast INFOTIME to an integer for ordering.
					v.put("INFOTIME", String.valueOf(o.optLong("time")));
					v.put("INFOPIC", o.optString("pic"));
					v.put("INFOTITLEURL", o.optString("url"));
					v.put("KEY", o.optString("key"));
					v.put("TOPID", o.optString("topId"));
					v.put("ORDERID", o.optString("orderid"));
					v.put("INSERTTIME", String.valueOf(System.currentTimeMillis()));
					// The update changes only the listed columns, which preserves ISREAD. An
					// insert happens only when no row with that INFOID exists.
					if (db.update("DOWNLOADINFO", v, "INFOID = ?", new String[] { o.getString("id") }) == 0) {
						db.insert("DOWNLOADINFO", null, v);
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			// The topic is recorded only after the commit. A missing "cateId" throws here, leaving
			// the articles stored but the topic not marked as downloaded.
			OfflineSelectEntity entity = new OfflineSelectEntity();
			entity.setCateId(root.getString("cateId"));
			entity.setCateName(root.optString("cateName"));
			entity.setCateImg(root.optString("cateImg"));
			new OfflinedownloadData(context).addDownloaded(entity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
