/*
 * Downloads either the home modules or one resource's sub-categories on an AsyncTask, parses the
 * JSON with ParserHome and stores it through ChannelData or ResourceData. Both tasks are inner
 * classes, so they must be created from a HomeService instance and share its handler. The result
 * code is computed on the background thread and then sent as an empty message from onPostExecute
 * on the UI thread.
 */
package com.eldero.model.blf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.dataparser.ParserHome;
import com.eldero.platform.util.HttpRequest;
import com.eldero.update.ResponseUtil;

import org.json.JSONException;

/**
 * 首页数据：从服务器取首页模块和资源的子栏目，存入数据库后向handler发消息（失败时为LOAD_FAIL）。
 */
public class HomeService {

	/** 首页模块已存入数据库 */
	public static final int HOME_LOADED = 1;
	/** 子栏目已存入数据库 */
	public static final int SON_CATE_LOADED = 111;
	public static final int LOAD_FAIL = 0;

	private final Handler handler;

	public HomeService(Handler handler) {
		this.handler = handler;
	}

	/** 取首页模块 */
	public class GetHome extends AsyncTask<Void, Void, Integer> {
		private final ChannelData channelData;

		public GetHome(Context context) {
			channelData = new ChannelData(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// A normalized response equal to "outime" ends the task with LOAD_FAIL, and the stored
			// home data is left untouched.
			String json = ResponseUtil.normalize(HttpRequest.fetch(UrlBuilder.getInstance().getChannelUrl()));
			if ("outime".equals(json)) {
				return LOAD_FAIL;
			}
			try {
				// Parsing runs before saveHome is called, so a JSONException from the parser means
				// nothing is saved and LOAD_FAIL is sent.
				channelData.saveHome(ParserHome.parserHome(json));
				return HOME_LOADED;
			} catch (JSONException e) {
				e.printStackTrace();
				return LOAD_FAIL;
			}
		}

		@Override
		protected void onPostExecute(Integer what) {
			handler.sendEmptyMessage(what);
		}
	}

	/** 取资源resourceId的子栏目 */
	public class GetSonCate extends AsyncTask<Void, Void, Integer> {
		private final int resourceId;
		private final ResourceData resourceData;

		public GetSonCate(int resourceId) {
			this.resourceId = resourceId;
			// Uses the application-wide context instead of one passed in, so this task can be
			// built with only a resource id.
			resourceData = new ResourceData(WeimenHuApp.context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			String json = ResponseUtil.normalize(HttpRequest.fetch(UrlBuilder.getInstance().getSonCateUrl(resourceId)));
			if ("outime".equals(json)) {
				return LOAD_FAIL;
			}
			try {
				resourceData.saveSonRes(resourceId, ParserHome.parserSonCate(json));
				return SON_CATE_LOADED;
			} catch (JSONException e) {
				e.printStackTrace();
				return LOAD_FAIL;
			}
		}

		@Override
		protected void onPostExecute(Integer what) {
			handler.sendEmptyMessage(what);
		}
	}
}
