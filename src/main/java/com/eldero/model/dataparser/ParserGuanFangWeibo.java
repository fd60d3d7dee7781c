/*
 * Turns official-weibo JSON into InfoEntity and CommentEntity lists, reads the result code of a
 * posted comment and fetches the weibo name over HTTP. parse also records in the shared static
 * isNext whether more pages exist, so callers read isNext after parse returns; each call
 * overwrites it.
 */
package com.eldero.model.dataparser;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.model.entity.CommentEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 官方微博解析。列表：{"isNext":true,"weibos":[{"id","resourceId","name","text","pic","bigpic","time","url"}]}；
 * 评论：{"comments":[{"name","text","time"}]}；发表结果：{"errcode":0}；微博名：{"name":""}
 */
public class ParserGuanFangWeibo {

	/**
	 * Set by every parse call; false when the key is missing.
	 */
	public static boolean isNext;

	public static ArrayList<InfoEntity> parse(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		isNext = root.optBoolean("isNext");
		ArrayList<InfoEntity> list = new ArrayList<InfoEntity>();
		JSONArray weibos = root.optJSONArray("weibos");
		// A missing weibos array yields an empty list; a weibo without id throws JSONException.
		for (int i = 0; weibos != null && i < weibos.length(); i++) {
			JSONObject o = weibos.getJSONObject(i);
			InfoEntity info = new InfoEntity();
			info.setI_id(o.getString("id"));
			info.setI_inforesourceid(o.optInt("resourceId"));
			info.setVc_infotitle(o.optString("name"));
			info.setVc_infosubtext(o.optString("text"));
			info.setVc_infopic(o.optString("pic"));
			info.setVc_infobigpic(o.optString("bigpic"));
			// The time is kept as the string of a number, "0" when absent.
			info.setVc_infotime(String.valueOf(o.optLong("time")));
			info.setVc_infotitleurl(o.optString("url"));
			info.setOrderid(o.optString("orderid"));
			list.add(info);
		}
		return list;
	}

	public static ArrayList<CommentEntity> parseComments(String json) throws JSONException {
		ArrayList<CommentEntity> list = new ArrayList<CommentEntity>();
		JSONArray comments = new JSONObject(json).optJSONArray("comments");
		for (int i = 0; comments != null && i < comments.length(); i++) {
			JSONObject o = comments.getJSONObject(i);
			CommentEntity comment = new CommentEntity();
			comment.setComment_name(o.optString("name"));
			comment.setComment_text(o.optString("text"));
			comment.setComment_time(String.valueOf(o.optLong("time")));
			list.add(comment);
		}
		return list;
	}

	/** 发表评论的返回码，0为成功，无法解析时为-1 */
	public static int getErrorCode(String json) {
		try {
			// A missing errcode and unparsable text both give -1.
			return new JSONObject(json).getInt("errcode");
		} catch (JSONException e) {
			return -1;
		}
	}

	/** 取官方微博名称，失败时为"" */
	public static String getWeiboName() {
		try {
			// The fetch is made synchronously on the calling thread; a JSON parse error gives "",
			// and a reply without name also gives "" through optString.
			return new JSONObject(HttpRequest.fetch(UrlBuilder.getInstance().getWeiboNameUrl())).optString("name");
		} catch (JSONException e) {
			return "";
		}
	}
}
