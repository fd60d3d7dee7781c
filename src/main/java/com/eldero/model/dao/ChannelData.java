/*
 * Stores home-page modules from the server in SQLite and reads them back in order. A module's row
 * lives in CHANNEL or RESOURCE according to its flag, and the CHANNELRES rows for channel 104 link
 * each module id to its position. saveHome fills the tables, orderRes rewrites positions after a
 * reorder, and getHomeEntities joins everything back into HomeEntity objects. All of it goes
 * through the shared DatabaseOpenHelper instance.
 */
package com.eldero.model.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.model.entity.HomeEntity;

import java.util.ArrayList;

/**
 * 栏目数据。首页是栏目104：CHANNELRES中栏目104的各行按ORDERID排列首页模块，
 * 频道模块（FLAG "c"）存在CHANNEL表，资源模块（FLAG "r"）存在RESOURCE表。
 */
public class ChannelData {

	/** 首页所在的栏目 */
	public static final int HOME_CHANNEL = 104;

	private final DatabaseOpenHelper helper;

	public ChannelData(Context context) {
		helper = DatabaseOpenHelper.getInstance(context);
	}

	/** 保存频道模块的"新"标记 */
	public void updateChannelIsNew(HomeEntity entity) {
		// Only CHANNEL rows are touched; a resource module's flag is written by
		// ResourceData.updateResIsNew.
		helper.getWritableDatabase().execSQL("UPDATE CHANNEL SET haveNew=? WHERE CHANNELID=?",
				new Object[] { entity.getHaveNew(), entity.getI_id() });
	}

	/**
	 * 存入服务器的首页模块。已有的模块只更新名称、图片等，保留本地的排序和"新"标记；新模块排在其后。
	 */
	public void saveHome(ArrayList<HomeEntity> entities) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// 首页模块只在第一次载入时排入首页，此后由订阅和排序决定
		boolean firstLoad = DatabaseUtils.queryNumEntries(db, "CHANNELRES", "CHANNELID=?", new String[] { String.valueOf(HOME_CHANNEL) }) == 0;
		db.beginTransaction();
		try {
			for (HomeEntity e : entities) {
				String id = String.valueOf(e.getI_id());
				if ("c".equals(e.getVc_flag())) {
					// The insert writes the server's haveNew only when the id is not there yet,
					// and the UPDATE then refreshes the display fields, so an existing row keeps
					// its local haveNew.
					db.execSQL("INSERT OR IGNORE INTO CHANNEL(CHANNELID, haveNew) VALUES(?, ?)", new Object[] { id, e.getHaveNew() });
					db.execSQL("UPDATE CHANNEL SET CHANNELNAME=?, CHANNELINFO=?, CHANNELPIC=?, FLAG=? WHERE CHANNELID=?",
							new Object[] { e.getVc_name(), e.getVc_info(), e.getVc_pic(), "c", id });
				} else {
					db.execSQL("INSERT OR IGNORE INTO RESOURCE(RESOURCEID, haveNew) VALUES(?, ?)", new Object[] { id, e.getHaveNew() });
					// Resource modules use the same insert-then-update steps; every flag other
					// than "c" lands here and is stored as "r".
					db.execSQL("UPDATE RESOURCE SET RESOURCENAME=?, RESFIRSTINFO=?, RESOURCEPIC=?, FLAG=?, C_TYPE=?, HUDONGTYPE=?,"
							+ " URL=?, SHOWTYPE=?, INFOTYPE=?, COLUMNSTATUS=? WHERE RESOURCEID=?",
							new Object[] { e.getVc_name(), e.getVc_info(), e.getVc_pic(), "r", e.getRestype(), e.getHudongtype(),
									e.getVc_url(), e.getShowtype(), e.getInfotype(), e.getIsTry(), id });
				}
				if (firstLoad) {
					db.execSQL("INSERT OR IGNORE INTO CHANNELRES(CHANNELID, RESOURCEID, ORDERID, CHANNELTYPE, C_TYPE) VALUES(?, ?, ?, ?, ?)",
							new Object[] { HOME_CHANNEL, id, e.getI_orderid(), e.getChannelType(), e.getVc_flag() });
				}
			}
			// Any exception skips this line, so endTransaction rolls back the whole batch.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 按列表的顺序保存首页模块的排序 */
	public void orderRes(ArrayList<HomeEntity> entities) {
		SQLiteDatabase db = helper.getWritableDatabase();
		for (int i = 0; i < entities.size(); i++) {
			// Positions are 1-based list indexes: a list [A, B, C] gives A=1, B=2, C=3. Each
			// update runs on its own, outside a transaction.
			db.execSQL("UPDATE CHANNELRES SET ORDERID=? WHERE CHANNELID=? AND RESOURCEID=?",
					new Object[] { i + 1, HOME_CHANNEL, entities.get(i).getI_id() });
		}
	}

	/** 首页模块，按顺序 */
	public ArrayList<HomeEntity> getHomeEntities() {
		ArrayList<HomeEntity> list = new ArrayList<HomeEntity>();
		// Each join matches only its own kind of module through C_TYPE, so a row has either the
		// ch.* or the r.* columns filled and the others NULL; the flag in column 3 picks which
		// group is read.
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT cr.RESOURCEID, cr.ORDERID, cr.CHANNELTYPE, cr.C_TYPE,"
				+ " ch.CHANNELNAME, ch.CHANNELINFO, ch.CHANNELPIC, ch.haveNew, r.RESOURCENAME, r.RESFIRSTINFO, r.RESOURCEPIC,"
				+ " r.haveNew, r.C_TYPE, r.HUDONGTYPE, r.URL, r.SHOWTYPE, r.INFOTYPE, r.COLUMNSTATUS FROM CHANNELRES cr"
				+ " LEFT JOIN CHANNEL ch ON cr.C_TYPE='c' AND ch.CHANNELID=cr.RESOURCEID"
				+ " LEFT JOIN RESOURCE r ON cr.C_TYPE<>'c' AND r.RESOURCEID=cr.RESOURCEID"
				+ " WHERE cr.CHANNELID=? ORDER BY cr.ORDERID", new String[] { String.valueOf(HOME_CHANNEL) });
		while (c.moveToNext()) {
			HomeEntity e = new HomeEntity();
			e.setI_id(c.getInt(0));
			e.setI_orderid(c.getInt(1));
			e.setChannelType(c.getInt(2));
			e.setVc_flag(c.getString(3));
			if ("c".equals(c.getString(3))) {
				e.setVc_name(c.getString(4));
				e.setVc_info(c.getString(5));
				e.setVc_pic(c.getString(6));
				e.setHaveNew(c.getString(7));
			} else {
				e.setVc_name(c.getString(8));
				e.setVc_info(c.getString(9));
				e.setVc_pic(c.getString(10));
				e.setHaveNew(c.getString(11));
				e.setRestype(c.getInt(12));
				e.setHudongtype(c.getInt(13));
				e.setVc_url(c.getString(14));
				e.setShowtype(c.getString(15));
				e.setInfotype(c.getString(16));
				e.setIsTry(c.getString(17));
			}
			list.add(e);
		}
		c.close();
		return list;
	}
}
