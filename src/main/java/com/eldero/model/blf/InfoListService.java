/*
 * Keeps a local page cache of info items in the INFO table. load builds a URL from the type,
 * fetches and parses one page, and save writes it in a transaction. getInfoList later reads pages
 * back, adding a count from COLLECTION to mark collected items. GetInfo runs load off the UI
 * thread and passes its code to the handler if one was given, while GetInfo1 always reports 456.
 * The page size is read from the network state at each call, so a switch between Wi-Fi and mobile
 * data between loading and reading shifts the offsets.
 */
package com.eldero.model.blf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.dataparser.ParserGuanFangWeibo;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.dataparser.ParserSceneModelInfoList;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.HttpRequest;
import com.eldero.platform.util.NetworkUtil;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 栏目信息列表：从服务器取一页存入INFO表，再从INFO表按页读出。GetInfo完成后向handler发送456（有新数据）、
 * 123（没有新数据）或0（请求失败）。
 */
public class InfoListService {

	public static final int INFOLIST_LOAD_INITIAL_SUCCESS = 456;
	public static final int INFOLIST_REFRESH_SUCCESS = 123;
	public static final int INFOLIST_LOAD_INITIALFAIL = 0;
	public static final int INFOLIST_REFRESH_FAIL = -1;
	public static final int INFOLIST_LOAD_NEXTPAGE_SUCCESS = -456;
	public static final int INFOLIST_LOAD_NEXTPAGE_FAIL = -2;

	private Handler handler;

	public InfoListService() {
	}

	public InfoListService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Each call asks the shared helper for the writable database; no database reference is kept in
	 * a field.
	 */
	private static SQLiteDatabase db() {
		return DatabaseOpenHelper.getInstance(WeimenHuApp.context).getWritableDatabase();
	}

	/** 每页条数，与请求时的linages一致 */
	private static int pageSize() {
		// 15 rows per page on Wi-Fi and 10 otherwise, checked at call time.
		return NetworkUtil.isWifi(WeimenHuApp.context) ? 15 : 10;
	}

	/**
	 * 读出已存的第page页。resId可为逗号分隔的多个资源；"r"按ORDERID排序，其他类型按时间倒序。
	 */
	public ArrayList<InfoEntity> getInfoList(String resId, int start, int page, String type) {
		// Builds one "?" placeholder per comma-separated id so every id is bound rather than
		// concatenated. For example, resId "3,7" gives "?,?" and args ["3","7",size,offset].
		String[] ids = resId.split(",");
		StringBuilder marks = new StringBuilder("?");
		for (int i = 1; i < ids.length; i++) {
			marks.append(",?");
		}
		// The CAST makes the ordering numeric, so "10" sorts after "9" instead of before it.
		String order = "r".equals(type) ? "CAST(ORDERID AS INTEGER)" : "CAST(INFOTIME AS INTEGER) DESC";
		int size = pageSize();
		String[] args = Arrays.copyOf(ids, ids.length + 2);
		args[ids.length] = String.valueOf(size);
		// The offset is start + (page - 1) * size. For example, start 0 and page 3 on Wi-Fi give
		// 30, so rows 31 to 45 are returned; page 1 gives an offset of start alone.
		args[ids.length + 1] = String.valueOf(start + (page - 1) * size);
		// The correlated subquery counts COLLECTION rows per INFOID, and any count above zero
		// later sets the collected flag.
		Cursor c = db().rawQuery("SELECT INFO.*, (SELECT COUNT(*) FROM COLLECTION WHERE COLLECTION.INFOID = INFO.INFOID) AS COLLECTED"
				+ " FROM INFO WHERE INFORESOURCEID IN (" + marks + ") ORDER BY " + order
				+ " LIMIT ? OFFSET ?", args);
		ArrayList<InfoEntity> list = new ArrayList<InfoEntity>();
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
				info.setKey(c.getString(c.getColumnIndex("KEY")));
				info.setTopId(c.getString(c.getColumnIndex("TOPID")));
				info.setOrderid(c.getString(c.getColumnIndex("ORDERID")));
				info.setVc_infobigpic(c.getString(c.getColumnIndex("INFOBIGPIC")));
				info.setVc_infovideopath(c.getString(c.getColumnIndex("INFOVIDEOPATH")));
				info.setVc_infoaudiopath(c.getString(c.getColumnIndex("INFOAUDIOPATH")));
				// ISREAD is stored as the text "1". Any other value, including null, reads as
				// unread.
				info.setB_isRead("1".equals(c.getString(c.getColumnIndex("ISREAD"))));
				info.setB_isCollect(c.getInt(c.getColumnIndex("COLLECTED")) > 0);
				list.add(info);
			}
		} finally {
			// The cursor is closed in finally even if a column lookup throws.
			c.close();
		}
		return list;
	}

	/** 标记为已读 */
	public void isRead(String infoId) {
		ContentValues values = new ContentValues();
		values.put("ISREAD", "1");
		// Only the INFO table is touched, and an id that is not stored updates nothing.
		db().update("INFO", values, "INFOID = ?", new String[] { infoId });
	}

	/** 存入一页；replace时先删掉这些资源原有的条目，已读标记保留 */
	private static void save(ArrayList<InfoEntity> list, String resId, boolean replace) {
		SQLiteDatabase db = db();
		// Read ids are gathered from the whole table before the transaction. Items deleted by
		// replace and inserted again with the same id therefore keep their read flag.
		HashSet<String> read = new HashSet<String>();
		Cursor c = db.rawQuery("SELECT INFOID FROM INFO WHERE ISREAD = '1'", null);
		while (c.moveToNext()) {
			read.add(c.getString(0));
		}
		c.close();
		db.beginTransaction();
		try {
			// On replace, every stored row of each listed resource is deleted first, so the new
			// page becomes the whole cache for those resources.
			if (replace) {
				for (String id : resId.split(",")) {
					db.delete("INFO", "INFORESOURCEID = ?", new String[] { id });
				}
			}
			for (InfoEntity info : list) {
				ContentValues v = new ContentValues();
				v.put("INFOID", info.getI_id());
				v.put("INFORESOURCEID", info.getI_inforesourceid());
				v.put("INFOTITLE", info.getVc_infotitle());
				v.put("INFOSUBTEXT", info.getVc_infosubtext());
				v.put("INFOPIC", info.getVc_infopic());
				v.put("INFOTIME", info.getVc_infotime());
				v.put("INFOTITLEURL", info.getVc_infotitleurl());
				v.put("KEY", info.getKey());
				v.put("TOPID", info.getTopId());
				v.put("ORDERID", info.getOrderid());
				v.put("INFOBIGPIC", info.getVc_infobigpic());
				v.put("INFOVIDEOPATH", info.getVc_infovideopath());
				v.put("INFOAUDIOPATH", info.getVc_infoaudiopath());
				v.put("ISREAD", read.contains(info.getI_id()) ? "1" : "0");
				v.put("INSERTTIME", String.valueOf(System.currentTimeMillis()));
				// A row that conflicts with an existing one is replaced instead of failing the
				// insert.
				db.insertWithOnConflict("INFO", null, v, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 取一页并存储。type为"r"（资源）、"c"（频道）、"weibo"（官方微博）或"weiboChannel"（微博频道）；
	 * maxId为空时取第一页并替换已存的条目。
	 */
	static int load(String resId, String sinceId, String maxId, String keys, String topId, int needContent, int page, String type) {
		UrlBuilder urls = UrlBuilder.getInstance();
		// The weibo flag picks the parser and enables the isNext copy and the resource-id
		// assignment below.
		boolean weibo = "weibo".equals(type) || "weiboChannel".equals(type);
		String url;
		if ("weibo".equals(type)) {
			url = urls.getWeiboInfoUrl(sinceId, maxId, keys, page, 0);
		} else if ("weiboChannel".equals(type)) {
			url = urls.getWeiboQqSinaInfoUrl(sinceId, maxId, keys, page, 0, resId);
		} else if ("c".equals(type)) {
			url = urls.getCateMoreIpadUrl(resId, sinceId, maxId);
		} else {
			url = urls.getCateMoreInfoUrl(resId, sinceId, maxId, keys, topId, needContent, page);
		}
		String json = HttpRequest.fetch(url);
		if ("outime".equals(json)) {
			// Return codes: 0 for timeout or parse failure, 123 for an empty page, 456 for a saved
			// page.
			return 0;
		}
		ArrayList<InfoEntity> list;
		try {
			list = weibo ? ParserGuanFangWeibo.parse(json) : ParserInfoList.parse(json);
		} catch (JSONException e) {
			return 0;
		}
		if (weibo) {
			// Copies the weibo parser's isNext into ParserInfoList so later readers check a single
			// flag.
			ParserInfoList.isNext = ParserGuanFangWeibo.isNext;
			for (InfoEntity info : list) {
				// resId is parsed as one integer here, so weibo types need a single numeric id; a
				// comma list would throw NumberFormatException.
				info.setI_inforesourceid(Integer.parseInt(resId));
			}
		}
		// An empty page returns before save, so an empty first page leaves the old cache in place.
		if (list.isEmpty()) {
			return 123;
		}
		// Replacement happens only when maxId is exactly ""; a null maxId appends.
		save(list, resId, "".equals(maxId));
		return 456;
	}

	/** 取一页，完成后发送456、123或0 */
	public class GetInfo extends AsyncTask<Void, Void, Integer> {
		final String resId, sinceId, maxId, keys, topId, type;
		final int needContent, page;

		public GetInfo(String resId, String sinceId, String maxId, String keys, String topId, int needContent, int page, String type) {
			this.resId = resId;
			this.sinceId = sinceId;
			this.maxId = maxId;
			this.keys = keys;
			this.topId = topId;
			this.needContent = needContent;
			this.page = page;
			this.type = type;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return load(resId, sinceId, maxId, keys, topId, needContent, page, type);
		}

		@Override
		protected void onPostExecute(Integer what) {
			// The no-argument constructor leaves handler null, and in that case the result is
			// simply dropped.
			if (handler != null) {
				handler.sendEmptyMessage(what);
			}
		}
	}

	/** 场景列表用：与GetInfo相同，结束时不论结果都发送456 */
	public class GetInfo1 extends GetInfo {

		public GetInfo1(String resId, String sinceId, String maxId, String keys, String topId, int needContent, int page, String type) {
			super(resId, sinceId, maxId, keys, topId, needContent, page, type);
		}

		@Override
		protected void onPostExecute(Integer what) {
			// isNext is copied to the scene-list parser before reporting. Whatever load returned,
			// 456 is sent, so the receiver cannot tell success from failure.
			ParserSceneModelInfoList.isNext = ParserInfoList.isNext;
			super.onPostExecute(456);
		}
	}
}
