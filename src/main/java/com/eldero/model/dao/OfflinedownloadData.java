/*
 * Keeps three lists of offline topics in SQLite tables that share the columns res_id, res_name and
 * res_pic. Two tables are replaced as a whole through replace, while the downloaded table grows
 * one topic at a time. Every read goes through read, which returns rows in tid order.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.model.entity.OfflineSelectEntity;

import java.util.ArrayList;

/**
 * 离线下载的专题：offlinedownload表为可下载的全部专题，downloadlist表为选定下载的专题，
 * downloadselectlist表为已下载的专题。
 */
public class OfflinedownloadData {

	private Context context;

	public OfflinedownloadData(Context context) {
		this.context = context;
	}

	private SQLiteDatabase db() {
		// A database handle is taken from the shared helper on each call instead of being held in
		// a field.
		return DatabaseOpenHelper.getInstance(context).getWritableDatabase();
	}

	/** 可离线下载的全部专题 */
	public ArrayList<OfflineSelectEntity> getList() {
		return read("offlinedownload");
	}

	/** 保存选定下载的专题，替换原来的选择 */
	public void addDownloadList(ArrayList<OfflineSelectEntity> list) {
		replace("downloadlist", list);
	}

	/** 选定下载的专题 */
	public ArrayList<OfflineSelectEntity> getDownloadList() {
		return read("downloadlist");
	}

	/** 保存服务器给出的可下载专题，替换原有的 */
	public void addOfflineList(ArrayList<OfflineSelectEntity> list) {
		replace("offlinedownload", list);
	}

	/** 记下已下载的专题，已有的同一专题先删去 */
	public void addDownloaded(OfflineSelectEntity entity) {
		SQLiteDatabase db = db();
		// Delete and insert run without a transaction; deleting by res_id first keeps at most one
		// row per topic id when topics are added only through this method.
		db.delete("downloadselectlist", "res_id = ?", new String[] { entity.getCateId() });
		db.insert("downloadselectlist", null, values(entity));
	}

	/** 已下载的专题 */
	public ArrayList<OfflineSelectEntity> getDownloaded() {
		return read("downloadselectlist");
	}

	private void replace(String table, ArrayList<OfflineSelectEntity> list) {
		SQLiteDatabase db = db();
		db.beginTransaction();
		try {
			// Clearing and refilling share one transaction, so a failure keeps the old rows; an
			// empty list leaves the table empty.
			db.delete(table, null, null);
			for (OfflineSelectEntity entity : list) {
				db.insert(table, null, values(entity));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private static ContentValues values(OfflineSelectEntity entity) {
		ContentValues v = new ContentValues();
		v.put("res_id", entity.getCateId());
		v.put("res_name", entity.getCateName());
		v.put("res_pic", entity.getCateImg());
		return v;
	}

	private ArrayList<OfflineSelectEntity> read(String table) {
		ArrayList<OfflineSelectEntity> list = new ArrayList<OfflineSelectEntity>();
		Cursor c = db().query(table, new String[] { "res_id", "res_name", "res_pic" }, null, null, null, null, "tid");
		try {
			while (c.moveToNext()) {
				OfflineSelectEntity entity = new OfflineSelectEntity();
				entity.setCateId(c.getString(0));
				entity.setCateName(c.getString(1));
				entity.setCateImg(c.getString(2));
				list.add(entity);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
