/*
 * Stores favourite articles in the COLLECTION table, opening the writable database anew for each
 * call. Both entity types pass through one insert that stamps the current time. The list query
 * turns rows back into InfoEntity objects marked collected and read, ordered by that stamp.
 */
package com.eldero.model.blf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.OffLineInfoEntity;

import java.util.ArrayList;

/**
 * 收藏：COLLECTION表的增删查。
 */
public class CollectionService {

	/**
	 * Fetched from DatabaseOpenHelper.getInstance on every call rather than cached, which needs
	 * WeimenHuApp.context to be set.
	 */
	private SQLiteDatabase db() {
		return DatabaseOpenHelper.getInstance(WeimenHuApp.context).getWritableDatabase();
	}

	public void insertCollection(InfoEntity info) {
		insert(info.getI_id(), info.getI_inforesourceid(), info.getVc_infotitle(), info.getVc_infosubtext(),
				info.getVc_infopic(), info.getVc_infotime(), info.getVc_infotitleurl(), info.getVc_infobigpic());
	}

	public void insertCollection(OffLineInfoEntity info) {
		insert(info.getI_id(), info.getI_inforesourceid(), info.getVc_infotitle(), info.getVc_infosubtext(),
				info.getVc_infopic(), info.getVc_infotime(), info.getVc_infotitleurl(), null);
	}

	private void insert(String id, int resId, String title, String subText, String pic, String time, String url, String bigPic) {
		ContentValues v = new ContentValues();
		v.put("INFOID", id);
		v.put("INFORESOURCEID", resId);
		v.put("INFOTITLE", title);
		v.put("INFOSUBTEXT", subText);
		v.put("INFOPIC", pic);
		v.put("INFOTIME", time);
		v.put("INFOTITLEURL", url);
		v.put("INFOBIGPIC", bigPic);
		// The time is stored as text holding epoch milliseconds; the list query casts it back to
		// an integer, so "10" sorts after "9" numerically rather than alphabetically.
		v.put("INSERTTIME", String.valueOf(System.currentTimeMillis()));
		// With CONFLICT_REPLACE, a row that clashes with a unique constraint of the table is
		// deleted and replaced instead of failing the insert.
		db().insertWithOnConflict("COLLECTION", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void delCollection(String infoId) {
		// Removes every row with that id; an id that is not stored changes nothing.
		db().delete("COLLECTION", "INFOID = ?", new String[] { infoId });
	}

	public boolean isExist(String infoId) {
		Cursor c = db().rawQuery("SELECT INFOID FROM COLLECTION WHERE INFOID = ?", new String[] { infoId });
		try {
			// True when at least one row matches; the cursor is closed on every path.
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	/** 全部收藏，最近收藏的在前 */
	public ArrayList<InfoEntity> getCollectionList() {
		ArrayList<InfoEntity> list = new ArrayList<InfoEntity>();
		Cursor c = db().rawQuery("SELECT * FROM COLLECTION ORDER BY CAST(INSERTTIME AS INTEGER) DESC", null);
		try {
			while (c.moveToNext()) {
				InfoEntity info = new InfoEntity();
				info.setI_id(c.getString(c.getColumnIndex("INFOID")));
				info.setI_inforesourceid(c.getInt(c.getColumnIndex("INFORESOURCEID")));
				info.setVc_infotitle(c.getString(c.getColumnIndex("INFOTITLE")));
				info.setVc_infosubtext(c.getString(c.getColumnIndex("INFOSUBTEXT")));
				info.setVc_infopic(c.getString(c.getColumnIndex("INFOPIC")));
				info.setVc_infotime(c.getString(c.getColumnIndex("INFOTIME")));
				info.setVc_infotitleurl(c.getString(c.getColumnIndex("INFOTITLEURL")));
				info.setVc_infobigpic(c.getString(c.getColumnIndex("INFOBIGPIC")));
				// Every row read back is flagged collected and read, since it comes from the
				// favourites table.
				info.setB_isCollect(true);
				info.setB_isRead(true);
				list.add(info);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
