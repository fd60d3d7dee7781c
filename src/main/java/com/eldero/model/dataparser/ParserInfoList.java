/*
 * Parses one page of a column's info list into InfoEntity objects and records in the static isNext
 * whether another page exists; each call overwrites isNext, so it describes only the latest page
 * parsed.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.InfoEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 栏目信息列表解析：{"isNext":true,"infos":[{"id","resourceId","title","subtitle","pic","time","url",
 * "key","topId","orderid","bigpic","video","audio"}]}
 */
public class ParserInfoList {

	/** 是否还有下一页 */
	public static boolean isNext;

	public static ArrayList<InfoEntity> parse(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		// Set before the items are read, so it changes even when parsing the items then fails.
		isNext = root.optBoolean("isNext");
		ArrayList<InfoEntity> list = new ArrayList<InfoEntity>();
		JSONArray infos = root.optJSONArray("infos");
		// A missing infos array yields an empty list; an item without id throws JSONException and
		// the whole page is lost.
		for (int i = 0; infos != null && i < infos.length(); i++) {
			JSONObject o = infos.getJSONObject(i);
			InfoEntity info = new InfoEntity();
			info.setI_id(o.getString("id"));
			info.setI_inforesourceid(o.optInt("resourceId"));
			info.setVc_infotitle(o.optString("title"));
			info.setVc_infosubtext(o.optString("subtitle"));
			info.setVc_infopic(o.optString("pic"));
			// A missing time becomes "0".
			info.setVc_infotime(String.valueOf(o.optLong("time")));
			info.setVc_infotitleurl(o.optString("url"));
			info.setKey(o.optString("key"));
			info.setTopId(o.optString("topId"));
			info.setOrderid(o.optString("orderid"));
			info.setVc_infobigpic(o.optString("bigpic"));
			info.setVc_infovideopath(o.optString("video"));
			info.setVc_infoaudiopath(o.optString("audio"));
			list.add(info);
		}
		return list;
	}
}
