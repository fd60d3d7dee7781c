/*
 * Stores resource data in the RESOURCE table. updateResIsNew writes the new-flag of one home
 * resource module, while saveSonRes and getSonRes keep the child resources of a parent, linked
 * through PARRESOURCEID, and read them back.
 */
package com.eldero.model.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.ResourceEntity;

import java.util.ArrayList;

/**
 * 资源数据（RESOURCE表）：首页资源模块的"新"标记，以及各资源的子栏目（PARRESOURCEID）。
 */
public class ResourceData {

	private final DatabaseOpenHelper helper;

	public ResourceData(Context context) {
		helper = DatabaseOpenHelper.getInstance(context);
	}

	/** 保存资源模块的"新"标记 */
	public void updateResIsNew(HomeEntity entity) {
		helper.getWritableDatabase().execSQL("UPDATE RESOURCE SET haveNew=? WHERE RESOURCEID=?",
				new Object[] { entity.getHaveNew(), entity.getI_id() });
	}

	/** 存入资源parentId的子栏目，替换原有的 */
	public void saveSonRes(int parentId, ArrayList<ResourceEntity> sons) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// All children of the parent are removed first, so a child the server no longer lists
			// disappears; the delete and the inserts commit together or not at all.
			db.execSQL("DELETE FROM RESOURCE WHERE PARRESOURCEID=?", new Object[] { parentId });
			for (ResourceEntity son : sons) {
				// Children are inserted in list order with FLAG "r", which lets getSonRes use
				// rowid order as the server's order.
				db.execSQL("INSERT OR REPLACE INTO RESOURCE(RESOURCEID, RESOURCENAME, PARRESOURCEID, CONTENTTYPE, C_TYPE, INFOTYPE, FLAG)"
						+ " VALUES(?, ?, ?, ?, ?, ?, ?)", new Object[] { son.getI_id(), son.getVc_resname(), parentId,
						son.getVc_contenttype(), son.getVc_type(), son.getInfotype(), "r" });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 资源parentId的子栏目，按服务器给出的顺序 */
	public ArrayList<ResourceEntity> getSonRes(int parentId) {
		ArrayList<ResourceEntity> list = new ArrayList<ResourceEntity>();
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT RESOURCEID, RESOURCENAME, CONTENTTYPE, C_TYPE, INFOTYPE"
				+ " FROM RESOURCE WHERE PARRESOURCEID=? ORDER BY rowid", new String[] { String.valueOf(parentId) });
		// An empty list comes back when nothing is stored for this parent.
		while (c.moveToNext()) {
			ResourceEntity e = new ResourceEntity();
			e.setI_id(c.getInt(0));
			e.setVc_resname(c.getString(1));
			e.setVc_contenttype(c.getString(2));
			e.setVc_type(c.getString(3));
			e.setInfotype(c.getString(4));
			list.add(e);
		}
		c.close();
		return list;
	}
}
