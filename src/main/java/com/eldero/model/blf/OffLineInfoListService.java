/*
 * Reads offline articles page by page from DOWNLOADINFO when the source is "offdownload", or from
 * INFO otherwise, using the same placeholder, ordering and offset rules as
 * InfoListService.getInfoList while also reading the source field. New pages are loaded by an
 * inner GetInfo that reuses InfoListService.GetInfo bound to a private InfoListService holding the
 * handler. That GetInfo stores the parser's isNext in the static isNext before forwarding the
 * result. isRead updates both tables so the flag agrees wherever the article appears.
 */
package com.eldero.model.blf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 离线稿件列表：已下载的稿件（DOWNLOADINFO表）按页读出；其他来源读栏目信息缓存（INFO表）。
 * GetInfo同InfoListService.GetInfo，完成后向handler发送456、123或0。
 */
public class OffLineInfoListService {

	/** 最近一次GetInfo之后服务器是否还有下一页 */
	public static boolean isNext;

	/**
	 * This instance serves as the enclosing object for GetInfo's superclass and carries the
	 * handler that receives results.
	 */
	private InfoListService infoListService;

	public OffLineInfoListService(Handler handler) {
		infoListService = new InfoListService(handler);
	}

	private static SQLiteDatabase db() {
		return DatabaseOpenHelper.getInstance(WeimenHuApp.context).getWritableDatabase();
	}

	/**
	 * 读出第page页；resId可为逗号分隔的多个资源，"r"按ORDERID排序，其他类型按时间倒序。每页条数同栏目列表。
	 */
	public ArrayList<OffLineInfoEntity> getInfoList(String resId, int start, int page, String type, String fromSource) {
		// Any other fromSource value, including null, reads the INFO cache.
		String table = "offdownload".equals(fromSource) ? "DOWNLOADINFO" : "INFO";
		String[] ids = resId.split(",");
		StringBuilder marks = new StringBuilder("?");
		for (int i = 1; i < ids.length; i++) {
			marks.append(",?");
		}
		String order = "r".equals(type) ? "CAST(ORDERID AS INTEGER)" : "CAST(INFOTIME AS INTEGER) DESC";
		// Must stay equal to InfoListService's page size (15 on Wi-Fi, 10 otherwise) so that pages
		// loaded there line up with pages read here.
		int size = NetworkUtil.isWifi(WeimenHuApp.context) ? 15 : 10;
		String[] args = Arrays.copyOf(ids, ids.length + 2);
		args[ids.length] = String.valueOf(size);
		// For example, start 5, page 2 and size 10 give offset 15.
		args[ids.length + 1] = String.valueOf(start + (page - 1) * size);
		// The table name is concatenated but can only be one of the two constants chosen above;
		// the resource ids and the paging values are bound as arguments.
		Cursor c = db().rawQuery("SELECT " + table + ".*, (SELECT COUNT(*) FROM COLLECTION WHERE COLLECTION.INFOID = "
				+ table + ".INFOID) AS COLLECTED FROM " + table + " WHERE INFORESOURCEID IN (" + marks + ") ORDER BY "
				+ order + " LIMIT ? OFFSET ?", args);
		ArrayList<OffLineInfoEntity> list = new ArrayList<OffLineInfoEntity>();
		try {
			while (c.moveToNext()) {
				OffLineInfoEntity info = new OffLineInfoEntity();
				info.setI_id(c.getString(c.getColumnIndex("INFOID")));
				info.setI_inforesourceid(c.getInt(c.getColumnIndex("INFORESOURCEID")));
				info.setVc_infotitle(c.getString(c.getColumnIndex("INFOTITLE")));
				info.setVc_infosubtext(c.getString(c.getColumnIndex("INFOSUBTEXT")));
				info.setVc_infofrom(c.getString(c.getColumnIndex("INFOFROM")));
				info.setVc_infopic(c.getString(c.getColumnIndex("INFOPIC")));
				info.setVc_infotime(c.getString(c.getColumnIndex("INFOTIME")));
				info.setVc_infotitleurl(c.getString(c.getColumnIndex("INFOTITLEURL")));
				info.setKey(c.getString(c.getColumnIndex("KEY")));
				info.setTopId(c.getString(c.getColumnIndex("TOPID")));
				info.setOrderid(c.getString(c.getColumnIndex("ORDERID")));
				info.setB_isRead("1".equals(c.getString(c.getColumnIndex("ISREAD"))));
				info.setB_isCollect(c.getInt(c.getColumnIndex("COLLECTED")) > 0);
				list.add(info);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** 标记为已读 */
	public void isRead(String infoId) {
		ContentValues values = new ContentValues();
		values.put("ISREAD", "1");
		// Two separate updates without a transaction; an id present in only one table changes only
		// that table.
		db().update("DOWNLOADINFO", values, "INFOID = ?", new String[] { infoId });
		db().update("INFO", values, "INFOID = ?", new String[] { infoId });
	}

	/** 取一页栏目信息存入INFO表，并记下是否还有下一页 */
	public class GetInfo extends InfoListService.GetInfo {

		public GetInfo(String resId, String sinceId, String maxId, String keys, String topId, int needContent, int nowpage,
				String type) {
			// InfoListService.GetInfo is an inner class, so its constructor needs an enclosing
			// InfoListService. That instance is supplied here, and its handler is the one that
			// gets the message.
			OffLineInfoListService.this.infoListService.super(resId, sinceId, maxId, keys, topId, needContent, nowpage, type);
		}

		@Override
		protected void onPostExecute(Integer what) {
			// isNext is set before the message is sent, so the handler already sees the value from
			// this load.
			isNext = ParserInfoList.isNext;
			super.onPostExecute(what);
		}
	}
}
