/*
 * Parses a disclosure list reply into RevelationListEntity objects, one for each item of the list
 * array.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.RevelationListEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爆料列表（list.do、mylist.do）：{"list":[{"id":1,"content":"","groupname":"","time":""}]}。
 */
public class ParserRevelationList {

	public static ArrayList<RevelationListEntity> parserRevelationList(String json) throws JSONException {
		// A reply without list throws rather than returning an empty list.
		JSONArray array = new JSONObject(json).getJSONArray("list");
		ArrayList<RevelationListEntity> list = new ArrayList<RevelationListEntity>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			RevelationListEntity entity = new RevelationListEntity();
			// id and content are required, so one incomplete item fails the whole page; groupname
			// and time default to "".
			entity.setId(item.getInt("id"));
			entity.setContent(item.getString("content"));
			entity.setGroupname(item.optString("groupname"));
			entity.setTime(item.optString("time"));
			list.add(entity);
		}
		return list;
	}
}
