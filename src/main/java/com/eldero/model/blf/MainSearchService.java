/*
 * Runs a keyword search on a background task, parses the "items" array into SearchEntity objects
 * and publishes them in the static arry, then sends 123 on success or 0 on failure to the handler.
 * arry is a shared static written on the background thread, so it should be read after the message
 * arrives, and each search replaces it.
 */
package com.eldero.model.blf;

import android.os.AsyncTask;
import android.os.Handler;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.model.entity.SearchEntity;
import com.eldero.platform.util.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 全文检索：每页20条。结果放在arry中，成功时向handler发送123，失败时发送0。
 */
public class MainSearchService {

	/** 最近一次检索的结果，不为null */
	public static ArrayList<SearchEntity> arry = new ArrayList<SearchEntity>();

	/** 解析 {"items":[{"id","title","link","description","pubDate"}]} */
	static ArrayList<SearchEntity> parse(String json) throws JSONException {
		ArrayList<SearchEntity> list = new ArrayList<SearchEntity>();
		JSONArray items = new JSONObject(json).getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			JSONObject o = items.getJSONObject(i);
			SearchEntity entity = new SearchEntity();
			entity.setId(o.getString("id"));
			entity.setTitle(o.optString("title"));
			entity.setLink(o.optString("link"));
			entity.setDescription(o.optString("description"));
			entity.setPubDate(o.optString("pubDate"));
			list.add(entity);
		}
		return list;
	}

	public class KeyWord extends AsyncTask<Void, Void, Integer> {
		private final String keyword;
		private final int page;
		private final Handler handler;

		public KeyWord(String keyword, int page, Handler handler) {
			this.keyword = keyword;
			this.page = page;
			this.handler = handler;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// All spaces are removed before encoding, so "new york" is searched as "newyork". The
			// fetched text goes straight to parse, so any non-JSON reply ends up on the failure
			// path.
			String json = HttpRequest.fetch(UrlBuilder.getInstance().getSearchUrl(ContentService.encode(keyword.replace(" ", "")), page));
			try {
				arry = parse(json);
				return 123;
			} catch (JSONException e) {
				// On failure arry is reset to an empty list, so it never becomes null.
				arry = new ArrayList<SearchEntity>();
				return 0;
			}
		}

		@Override
		protected void onPostExecute(Integer what) {
			handler.sendEmptyMessage(what);
		}
	}
}
