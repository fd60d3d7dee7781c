/*
 * Fetches the list of downloadable topics in the background, turns each entry into an
 * OfflineSelectEntity and hands the whole list to OfflinedownloadData.addOfflineList. No result is
 * reported back to the caller.
 */
package com.eldero.model.blf;

import android.content.Context;
import android.os.AsyncTask;

import com.eldero.model.dao.OfflinedownloadData;
import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.platform.util.HttpRequest;
import com.eldero.update.InterfaceUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 可离线下载的专题：从obt_offlineList.jsp取得{"list":[{"cateId","cateName","cateImg"}]}，存入offlinedownload表。
 */
public class OfflineDownloadSelectService {

	private Context context;

	public OfflineDownloadSelectService(Context context) {
		this.context = context;
	}

	/** 在后台取专题列表并保存；请求或解析失败时保留已存的列表 */
	public void getofflinelist() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				String json = HttpRequest.fetch(InterfaceUrls.getInstance().getOfflineListUrl());
				try {
					// The whole list is built before anything is saved, so a bad entry, such as
					// one missing "cateId", throws and saves nothing.
					JSONArray array = new JSONObject(json).getJSONArray("list");
					ArrayList<OfflineSelectEntity> list = new ArrayList<OfflineSelectEntity>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						OfflineSelectEntity entity = new OfflineSelectEntity();
						entity.setCateId(o.getString("cateId"));
						entity.setCateName(o.optString("cateName"));
						entity.setCateImg(o.optString("cateImg"));
						list.add(entity);
					}
					// An empty "list" array still reaches addOfflineList, as an empty list.
					new OfflinedownloadData(context).addOfflineList(list);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute();
	}
}
