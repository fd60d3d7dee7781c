/*
 * Reads the checked push category ids from pushsorts and deletes stored pushes from the push
 * table, each time through the shared database helper for the given context.
 */
package com.eldero.model.blf;

import android.content.Context;
import android.database.Cursor;

import com.eldero.model.dao.DatabaseOpenHelper;

import java.util.LinkedHashSet;

/**
 * 推送信息服务：订阅的推送分类和存下的推送。
 */
public class MessageCenterService {

	/** 勾选的推送分类id，按分类顺序，作为推送标签 */
	public LinkedHashSet<String> getSortHashSet(Context context) {
		LinkedHashSet<String> tags = new LinkedHashSet<String>();
		Cursor cursor = DatabaseOpenHelper.getInstance(context).getReadableDatabase().rawQuery(
				"select id from pushsorts where is_checked=? order by cast(order_id as integer)", new String[] { "1" });
		while (cursor.moveToNext()) {
			tags.add(cursor.getString(0));
		}
		cursor.close();
		return tags;
	}

	/** 删除存下的一条推送 */
	public void deletePushDetails(Context context, String infoId) {
		// Deletes every row with that info_id; if none match, nothing happens.
		DatabaseOpenHelper.getInstance(context).getWritableDatabase().delete("push", "info_id=?", new String[] { infoId });
	}
}
