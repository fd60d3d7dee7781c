/*
 * Loads disclosure categories and per-category lists, submits new entries, and builds a row of
 * radio buttons from the categories. Three AsyncTask inner classes fetch a URL on a background
 * thread, store the parsed data in outer fields, then post a Message to the handler. The what
 * values are 123 for categories, 456 for a list or a successful submit, 111 for a rejected submit
 * and 0 otherwise. strUrl is shared by all tasks and overwritten by each run.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldero.model.dataparser.ParserRevelationList;
import com.eldero.model.entity.RevelationListEntity;
import com.eldero.model.entity.RevelationSortsEntity;
import com.eldero.platform.util.HttpRequest;
import com.eldero.update.ResponseUtil;
import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.zjws.activity.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RevelationService {

	private Handler handler;
	private String strUrl = "";
	private ArrayList<RevelationListEntity> revelationList;
	private ArrayList<RevelationSortsEntity> sortList;

	public RevelationService(Handler handler) {
		this.handler = handler;
	}

	public void initRadioGroup(RadioGroup radioGroup, Activity activity,
			ArrayList<RevelationSortsEntity> radioList) {
		// Keeps the first child and removes the buttons added by earlier calls, so repeated calls
		// do not stack duplicates.
		if (radioGroup.getChildCount() > 1) {
			radioGroup.removeViews(1, radioGroup.getChildCount() - 1);
		}
		RadioButton child = (RadioButton) radioGroup.getChildAt(0);
		child.setPadding(8, 0, 8, 0);
		child.setTextSize(18);
		for (int i = 0; i < radioList.size(); i++) {
			RadioButton rb = new RadioButton(activity);
			// The first generated button starts checked and white, the rest grey; listener
			// switches the colour when the check state changes.
			if (i == 0) {
				rb.setChecked(true);
				rb.setTextColor(Color.WHITE);
			} else {
				rb.setTextColor(Color.GRAY);
			}
			rb.setText(radioList.get(i).getGroupname());
			rb.setOnCheckedChangeListener(listener);
			rb.setPadding(8, 0, 8, 0);
			rb.setTextSize(18);
			// 按钮图标为透明
			rb.setButtonDrawable(android.R.color.transparent);
			rb.setBackgroundResource(R.drawable.style_res_back);
			// The category id becomes the view id, so the group's checked id maps back to a
			// category; the tag carries the same id as text.
			rb.setId(radioList.get(i).getId());
			rb.setTag(radioList.get(i).getId() + "");
			// Reuses the first child's layout params so every button is sized like it.
			rb.setLayoutParams(child.getLayoutParams());
			radioGroup.addView(rb);
		}
	}

	public class GetSortList extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String returndata = null;
			strUrl = UrlBuilder.getInstance().getBrokeGroupUrl();
			returndata = HttpRequest.fetch(strUrl);
			returndata = ResponseUtil.normalize(returndata);
			// Both "outime" and an empty reply end in what 0 in onPostExecute.
			if ("outime".equals(returndata)) {
				return "outime";
			} else if ("".equals(returndata)) {
				return null;
			} else {
				Type listType = new TypeToken<ArrayList<RevelationSortsEntity>>() {
				}.getType();
				Gson gson = new Gson();
				// 解析json
				sortList = gson.fromJson(returndata, listType);
				return "success";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				Message msg = new Message();
				msg.what = 123;
				msg.obj = sortList;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}

	public class GetRevelationList extends AsyncTask<String, Integer, String> {

		private int id;
		private int pageno;

		public GetRevelationList(int id, int pageno) {
			this.id = id;
			this.pageno = pageno;
		}

		public void stop() {
			// cancel(true) may interrupt the fetch; a cancelled task does not run onPostExecute,
			// so no message is sent.
			cancel(true);
		}

		@Override
		protected String doInBackground(String... params) {
			String listJson = null;
			// Id 0 selects the user's own list URL; any other id selects that category's list.
			if (id == 0) {// 我的微媒
				strUrl = UrlBuilder.getInstance().getBrokeMyListUrl(pageno);
			} else {
				strUrl = UrlBuilder.getInstance().getBrokeListUrl(id, pageno);
			}
			listJson = HttpRequest.fetch(strUrl);
			listJson = ResponseUtil.normalize(listJson);
			if ("outime".equals(listJson)) {
				return "outime";
			} else if ("".equals(listJson)) {
				return null;
			} else {
				try {
					revelationList = ParserRevelationList.parserRevelationList(listJson);
					return "success";
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Reached only when the list parser throws.
			return "fail";
		}

		@Override
		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				Message msg = new Message();
				msg.what = 456;
				msg.obj = revelationList;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}

	public class SubmitRevelation extends AsyncTask<String, Integer, String> {

		private String content;
		private int id;
		private String contentId;

		public SubmitRevelation(int id, String content) {
			this.id = id;
			this.content = content;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			String returndata = null;
			try {
				strUrl = UrlBuilder.getInstance().getBrokeSubmitUrl(id, content);
				returndata = HttpRequest.fetch(strUrl);
				returndata = ResponseUtil.normalize(returndata);
				// result stays null for an empty reply or a parse error, giving what 0; "success"
				// sends the new id (null if absent) with 456, and "fail" sends 111.
				if (!"".equals(returndata) && returndata != null) {
					JSONObject ob = new JSONObject(returndata);
					result = ob.getString("result");
					if (!ob.isNull("id")) {
						contentId = ob.getString("id");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				Message msg = new Message();
				msg.what = 456;
				msg.obj = contentId;
				handler.sendMessage(msg);
			} else if ("fail".equals(result)) {
				Message msg = new Message();
				msg.what = 111;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Shared by all generated buttons; it only swaps the text colour between white (checked) and
	 * grey.
	 */
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				buttonView.setTextColor(Color.WHITE);
			} else {
				buttonView.setTextColor(Color.GRAY);
			}
		}
	};

}
