/*
 * Loads a page of subscribable resources, or name-search results, on ShowResSub and parses them
 * into SubEntity objects that pair each home module with its sub-category count. A Message then
 * tells the handler through what, obj and arg1 whether the load succeeded and whether to append or
 * replace. The static methods change subscriptions directly in the database. subscribe upserts the
 * CHANNEL or RESOURCE row and links it after the channel's highest order, isSubscribed checks for
 * that link, and unsubscribe deletes only the link.
 */
package com.eldero.model.blf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.dataparser.ParserHome;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.SubEntity;
import com.eldero.platform.util.HttpRequest;
import com.eldero.update.ResponseUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源订阅：分页读取可订阅的资源（obt_bookcates_2.8.jsp，子栏目obt_bookcates_son_2.8.jsp，
 * 按名称搜索obt_cate_search.jsp），应答{"modules":[首页模块的各项, "sons":子栏目数]}；
 * 订阅即把资源加到栏目（CHANNELRES）的最后。
 */
public class ResSubService {

	/** 读取成功，obj为ArrayList<SubEntity>，arg1为LOAD_*之一 */
	public static final int LOADED = 1;
	/**
	 * Goes in msg.what, while the LOAD_* list modes go in arg1, so equal values in the two groups
	 * do not clash.
	 */
	public static final int LOAD_FAIL = 0;
	/** 接在已有的列表后 */
	public static final int LOAD_MORE = 0;
	/** 替换列表（第一页） */
	public static final int LOAD_FIRST = 1;
	/** 替换列表（搜索结果） */
	public static final int LOAD_SEARCH = 2;

	private final Handler handler;

	public ResSubService(Handler handler) {
		this.handler = handler;
	}

	public class ShowResSub extends AsyncTask<String, Integer, ArrayList<SubEntity>> {
		private final String siteType;
		private final int page;
		private final String name;
		private final String changeFlag;
		private final String filterId;
		private final int channelType;

		public ShowResSub(String siteType, int page, String name, int pageSize, String changeFlag, String filterId,
				int channelType) {
			this.siteType = siteType;
			this.page = page;
			this.name = name;
			this.changeFlag = changeFlag;
			this.filterId = filterId;
			this.channelType = channelType;
		}

		@Override
		protected ArrayList<SubEntity> doInBackground(String... params) {
			String url;
			// A non-empty name selects the search URL with the encoded name; an empty name lists a
			// page filtered by filterId.
			if (name.length() > 0) {
				url = UrlBuilder.getInstance().getCateSearchUrl(siteType, LoginService.encode(name), page, channelType);
			} else {
				url = UrlBuilder.getInstance().getBookCatesUrl(siteType, page, 0, filterId, channelType);
			}
			try {
				// Only a JSONException is turned into a null result, which onPostExecute reports
				// as LOAD_FAIL.
				return parse(ResponseUtil.normalize(HttpRequest.fetch(url)));
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<SubEntity> result) {
			Message msg = new Message();
			msg.what = result == null ? LOAD_FAIL : LOADED;
			msg.obj = result;
			// Search takes priority, then changeFlag "changSiteId" means first page, and anything
			// else appends. For example, an empty name with "changSiteId" gives LOAD_FIRST.
			msg.arg1 = name.length() > 0 ? LOAD_SEARCH : "changSiteId".equals(changeFlag) ? LOAD_FIRST : LOAD_MORE;
			handler.sendMessage(msg);
		}
	}

	static ArrayList<SubEntity> parse(String json) throws JSONException {
		// The JSON is read twice: ParserHome builds the modules, and the raw "modules" array
		// supplies "sons" by the same index. A missing "sons" becomes 0.
		ArrayList<HomeEntity> modules = ParserHome.parserHome(json);
		JSONArray array = new JSONObject(json).getJSONArray("modules");
		ArrayList<SubEntity> list = new ArrayList<SubEntity>();
		for (int i = 0; i < modules.size(); i++) {
			list.add(new SubEntity(modules.get(i), array.getJSONObject(i).optInt("sons")));
		}
		return list;
	}

	public static boolean isSubscribed(Context context, int channelId, int resourceId) {
		Cursor c = DatabaseOpenHelper.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT 1 FROM CHANNELRES WHERE CHANNELID=? AND RESOURCEID=?",
				new String[] { String.valueOf(channelId), String.valueOf(resourceId) });
		// moveToFirst is true as soon as any matching row exists.
		boolean found = c.moveToFirst();
		c.close();
		return found;
	}

	/** 存入模块并排在栏目channelId的最后 */
	public static void subscribe(Context context, int channelId, HomeEntity e) {
		SQLiteDatabase db = DatabaseOpenHelper.getInstance(context).getWritableDatabase();
		Cursor c = db.rawQuery("SELECT MAX(ORDERID) FROM CHANNELRES WHERE CHANNELID=?", new String[] { String.valueOf(channelId) });
		// MAX always returns one row, and getInt reads SQL NULL as 0. So an empty channel gives
		// order 1, and a channel whose highest order is 4 gives 5.
		int order = c.moveToFirst() ? c.getInt(0) + 1 : 1;
		c.close();
		String id = String.valueOf(e.getI_id());
		// Flag "c" stores a channel row; any other flag stores a resource row with FLAG "r".
		if ("c".equals(e.getVc_flag())) {
			// INSERT OR IGNORE makes sure the row exists, and the UPDATE then overwrites only the
			// listed columns, keeping the row's other columns.
			db.execSQL("INSERT OR IGNORE INTO CHANNEL(CHANNELID) VALUES(?)", new Object[] { id });
			db.execSQL("UPDATE CHANNEL SET CHANNELNAME=?, CHANNELINFO=?, CHANNELPIC=?, FLAG=?, haveNew=? WHERE CHANNELID=?",
					new Object[] { e.getVc_name(), e.getVc_info(), e.getVc_pic(), "c", e.getHaveNew(), id });
		} else {
			db.execSQL("INSERT OR IGNORE INTO RESOURCE(RESOURCEID) VALUES(?)", new Object[] { id });
			db.execSQL("UPDATE RESOURCE SET RESOURCENAME=?, RESFIRSTINFO=?, RESOURCEPIC=?, FLAG=?, C_TYPE=?, HUDONGTYPE=?,"
					+ " URL=?, SHOWTYPE=?, INFOTYPE=?, COLUMNSTATUS=?, haveNew=? WHERE RESOURCEID=?",
					new Object[] { e.getVc_name(), e.getVc_info(), e.getVc_pic(), "r", e.getRestype(), e.getHudongtype(),
							e.getVc_url(), e.getShowtype(), e.getInfotype(), e.getIsTry(), e.getHaveNew(), id });
		}
		// If this link conflicts with an existing row, that row is replaced and takes the new
		// order.
		db.execSQL("INSERT OR REPLACE INTO CHANNELRES(CHANNELID, RESOURCEID, ORDERID, CHANNELTYPE, C_TYPE) VALUES(?, ?, ?, ?, ?)",
				new Object[] { channelId, id, order, e.getChannelType(), e.getVc_flag() });
	}

	public static void unsubscribe(Context context, int channelId, int resourceId) {
		// Only the link is removed; the CHANNEL or RESOURCE row stays in the database.
		DatabaseOpenHelper.getInstance(context).getWritableDatabase().execSQL(
				"DELETE FROM CHANNELRES WHERE CHANNELID=? AND RESOURCEID=?", new Object[] { channelId, resourceId });
	}
}
