/*
 * Background thread that fetches the feedback query address and normalizes the text. It turns each
 * object of the JSON array into a map with title, time and content taken from feedBack, time and
 * reply. The list goes to Opinion's handler as a LOADED message. If the text does not parse as a
 * JSON array, the same message is sent with what set to FAILED and no list.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Message;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.platform.util.HttpRequest;
import com.eldero.update.ResponseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取本机以前的反馈（obt_feedbackquery.jsp），每条的feedBack、time、reply对应列表的title、time、content。
 */
class LoadOpinionThread extends Thread {
	final Opinion owner;

	LoadOpinionThread(Opinion opinion) {
		owner = opinion;
	}

	@Override
	public void run() {
		String text = ResponseUtil.normalize(HttpRequest.fetch(UrlBuilder.getInstance().getFeedbackQueryUrl()));
		// The message is made before parsing so both outcomes send it; obj is set only when every
		// element parsed.
		Message msg = owner.handler.obtainMessage(FeedbackHandler.LOADED);
		try {
			JSONArray array = new JSONArray(text);
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				// optString yields an empty string for a missing key, so each map always has all
				// three keys.
				map.put("title", item.optString("feedBack"));
				map.put("time", item.optString("time"));
				map.put("content", item.optString("reply"));
				list.add(map);
			}
			msg.obj = list;
		} catch (JSONException e) {
			msg.what = FeedbackHandler.FAILED;
		}
		owner.handler.sendMessage(msg);
	}
}
