/*
 * Builds HomeEntity modules and ResourceEntity child resources from server JSON, in the shape that
 * ChannelData.saveHome and ResourceData.saveSonRes store. Required keys use get and throw
 * JSONException; the rest use opt defaults, 0 for numbers and "" for text.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.ResourceEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析首页模块{"modules":[{"id","name","info","pic","flag","channelType","restype","hudongtype","infotype",
 * "orderid","url","showtype","isTry","haveNew"}]}和子栏目{"resources":[{"id","name","contenttype","type","infotype"}]}。
 */
public class ParserHome {

	public static ArrayList<HomeEntity> parserHome(String json) throws JSONException {
		// A missing modules array throws instead of giving an empty list.
		JSONArray modules = new JSONObject(json).getJSONArray("modules");
		ArrayList<HomeEntity> list = new ArrayList<HomeEntity>();
		for (int i = 0; i < modules.length(); i++) {
			JSONObject o = modules.getJSONObject(i);
			HomeEntity entity = new HomeEntity();
			// id and flag are required; flag "c" marks a channel module, and any other flag a
			// resource module in ChannelData.
			entity.setI_id(o.getInt("id"));
			entity.setVc_name(o.optString("name"));
			entity.setVc_info(o.optString("info"));
			entity.setVc_pic(o.optString("pic"));
			entity.setVc_flag(o.getString("flag"));
			entity.setChannelType(o.optInt("channelType"));
			entity.setRestype(o.optInt("restype"));
			entity.setHudongtype(o.optInt("hudongtype"));
			entity.setInfotype(o.optString("infotype"));
			entity.setI_orderid(o.optInt("orderid"));
			entity.setVc_url(o.optString("url"));
			entity.setShowtype(o.optString("showtype"));
			entity.setIsTry(o.optString("isTry"));
			// Defaults to "0" rather than "" when absent.
			entity.setHaveNew(o.optString("haveNew", "0"));
			list.add(entity);
		}
		return list;
	}

	public static ArrayList<ResourceEntity> parserSonCate(String json) throws JSONException {
		JSONArray resources = new JSONObject(json).getJSONArray("resources");
		ArrayList<ResourceEntity> list = new ArrayList<ResourceEntity>();
		for (int i = 0; i < resources.length(); i++) {
			JSONObject o = resources.getJSONObject(i);
			ResourceEntity entity = new ResourceEntity();
			// id is required; missing text fields become "".
			entity.setI_id(o.getInt("id"));
			entity.setVc_resname(o.optString("name"));
			entity.setVc_contenttype(o.optString("contenttype"));
			entity.setVc_type(o.optString("type"));
			entity.setInfotype(o.optString("infotype"));
			list.add(entity);
		}
		return list;
	}
}
