/*
 * Keeps pairs of acceptance number and query code in the HUDONGFILE table, skipping empty or
 * already saved pairs. It lists the pairs in tid order and deletes one by its index in that list.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.model.entity.HudongPlatformSubmitEntity;

import java.util.ArrayList;

/**
 * 领导信箱提交记录（表HUDONGFILE）：受理编号和查询码
 */
public class HuDongPlatformData {

	private DatabaseOpenHelper dbHelper;

	public HuDongPlatformData(Context context) {
		dbHelper = DatabaseOpenHelper.getInstance(context);
	}

	/** 保存一条提交记录，已有相同记录时不再保存 */
	public void insertFileCode(String transactno, String querycode) {
		// A null or empty value on either side leaves the table unchanged.
		if (transactno == null || "".equals(transactno) || querycode == null || "".equals(querycode)) {
			return;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT tid FROM HUDONGFILE WHERE transactno = ? AND querycode = ?",
				new String[] { transactno, querycode });
		try {
			// An identical pair already stored ends the call without inserting.
			if (cursor.moveToFirst()) {
				return;
			}
		} finally {
			cursor.close();
		}
		ContentValues values = new ContentValues();
		values.put("transactno", transactno);
		values.put("querycode", querycode);
		db.insert("HUDONGFILE", null, values);
	}

	/** 信件详情带有受理编号和查询码时，作为提交记录保存 */
	public void insertFileContent(String html, String jobnum, String addtime, String questiontitle, String name,
			String code) {
		// Only jobnum and code are stored, under the same empty and duplicate checks.
		insertFileCode(jobnum, code);
	}

	/** 全部提交记录，按保存先后排列 */
	public ArrayList<HudongPlatformSubmitEntity> getFileCode() {
		ArrayList<HudongPlatformSubmitEntity> list = new ArrayList<HudongPlatformSubmitEntity>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"SELECT transactno, querycode FROM HUDONGFILE ORDER BY tid", null);
		try {
			while (cursor.moveToNext()) {
				HudongPlatformSubmitEntity entity = new HudongPlatformSubmitEntity();
				entity.setSubmitTransactno(cursor.getString(0));
				entity.setSubmitQuerycode(cursor.getString(1));
				list.add(entity);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** 删除getFileCode列表中第position条记录 */
	public void deleteFileCode(long position) {
		// The subquery picks the row at zero-based index position in tid order, the order
		// getFileCode uses: position 2 removes the third listed record, and an index past the end
		// deletes nothing.
		dbHelper.getWritableDatabase().execSQL(
				"DELETE FROM HUDONGFILE WHERE tid = (SELECT tid FROM HUDONGFILE ORDER BY tid LIMIT 1 OFFSET ?)",
				new Object[] { position });
	}
}
