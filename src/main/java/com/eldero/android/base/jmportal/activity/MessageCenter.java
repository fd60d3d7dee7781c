/*
 * Shows push messages. reload posts the push table rows to MessageCenterHandler. requestPage
 * fetches a server page on a worker thread and posts it with the same what value 0, so the handler
 * gets stored and fetched lists the same way. refresh reads the checked sort ids first and then
 * asks for the newest page; loadMore sets isLoadingMore and asks for the page before the last
 * item's time. A receiver registered in onCreate and unregistered in onDestroy handles the update
 * broadcast.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.MessageListAdapter;
import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.model.blf.MessageCenterService;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.dataparser.ParserPushList;
import com.eldero.model.entity.PushListEntity;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.util.HttpRequest;
import com.eldero.update.ResponseUtil;
import com.eldero.zjws.activity.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 消息中心：先显示push表中存的推送，再取服务器第一页；下拉刷新，底部“更多”取更早的一页；长按删除；
 * 收到新推送的广播时重新读取存的推送。
 */
public class MessageCenter extends BaseActivity {

	/** 新推送已存入push表的广播 */
	public static final String ACTION_PUSH_UPDATE = "com.eldero.zjws.activity.PUSH_UPDATE";
	/**
	 * Number of messages asked for in each server request.
	 */
	private static final int PAGE_SIZE = 10;

	ArrayList<PushListEntity> pushList = new ArrayList<PushListEntity>();
	ArrayList<PushListEntity> moreList;
	MessageListAdapter adapter;
	Handler handler;
	MessageCenterService pushService;
	PushRefreshListView listView;
	ProgressBar loadingView;
	TextView loadingText;
	ImageView noDataImage;
	TextView noDataText;
	View footerView;
	TextView loadMoreText;
	ProgressBar loadMoreProgress;
	boolean isLoadingMore;
	boolean itemClicked;
	/** 订阅的推送分类id，逗号分隔 */
	String sorts;
	private MessageCenterUpdateReceiver updateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagecenter);
		listView = (PushRefreshListView) findViewById(R.id.message_list);
		loadingView = (ProgressBar) findViewById(R.id.message_loading);
		loadingText = (TextView) findViewById(R.id.message_loading_text);
		noDataImage = (ImageView) findViewById(R.id.message_nodata_image);
		noDataText = (TextView) findViewById(R.id.message_nodata_text);
		footerView = getLayoutInflater().inflate(R.layout.messagecenter_foot, null);
		loadMoreText = (TextView) footerView.findViewById(R.id.message_more_text);
		loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.message_more_progress);

		handler = new MessageCenterHandler(this);
		pushService = new MessageCenterService();
		footerView.setOnClickListener(new MessageCenterMoreClickListener(this));
		findViewById(R.id.message_guide).setOnClickListener(new MessageCenterGuideClickListener(this));
		findViewById(R.id.message_select).setOnClickListener(new MessageCenterSelectClickListener(this));
		listView.setonRefreshListener(new MessageCenterRefreshListener(this));
		listView.setOnItemClickListener(new MessageCenterItemClickListener(this));
		listView.setOnItemLongClickListener(new MessageCenterItemLongClickListener(this));

		updateReceiver = new MessageCenterUpdateReceiver(this);
		// From API 33 the not-exported flag stops other apps from delivering this action to the
		// receiver; older versions lack this registerReceiver overload.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(updateReceiver, new IntentFilter(ACTION_PUSH_UPDATE), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(updateReceiver, new IntentFilter(ACTION_PUSH_UPDATE));
		}
		// Stored pushes are posted first, so something shows before the server answers.
		reload();
		refresh();
	}

	@Override
	protected void onDestroy() {
		// Unregistered here to balance the registration in onCreate.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	/** 重新显示push表中存的推送 */
	void reload() {
		handler.sendMessage(handler.obtainMessage(0, storedPushes()));
	}

	/** 取服务器第一页 */
	void refresh() {
		// Sort ids are read again on each refresh; loadMore reuses the ids from the last refresh.
		sorts = checkedSorts();
		requestPage("");
	}

	/** 取列表最后一条之前的一页 */
	void loadMore() {
		isLoadingMore = true;
		// With an empty list the time is "", the same request as a refresh.
		requestPage(pushList.isEmpty() ? "" : pushList.get(pushList.size() - 1).getInfoTime());
	}

	void showDeleteDialog(PushListEntity entity, int position) {
		new AlertDialog.Builder(this).setTitle(R.string.message_delete_title).setMessage(R.string.message_delete_text)
				.setPositiveButton(android.R.string.ok, new MessageCenterDeleteListener(this, position, entity))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	private void requestPage(final String nextTime) {
		final String url = UrlBuilder.getInstance().getPushClassificationInfoLogUrl(sorts, "", nextTime, PAGE_SIZE);
		new Thread() {
			@Override
			public void run() {
				String json = ResponseUtil.normalize(HttpRequest.fetch(url));
				ArrayList<PushListEntity> page = null;
				// An "outime" reply is not parsed, so page stays null.
				if (!"outime".equals(json)) {
					try {
						page = ParserPushList.parserPushList(json, MessageCenter.this);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// isLoadingMore is read on the worker thread. A failed refresh shows the stored
				// pushes again; a failed load-more posts an empty list, and havemore is set to 0.
				if (page == null) {
					// 取不到时：刷新显示存的推送，加载更多则没有更多
					ParserPushList.havemore = 0;
					page = isLoadingMore ? new ArrayList<PushListEntity>() : storedPushes();
				}
				handler.sendMessage(handler.obtainMessage(0, page));
			}
		}.start();
	}

	private ArrayList<PushListEntity> storedPushes() {
		ArrayList<PushListEntity> list = new ArrayList<PushListEntity>();
		Cursor cursor = DatabaseOpenHelper.getInstance(this).getReadableDatabase().rawQuery(
				"select info_id, info_title, info_url, info_type, subtext, info_time, attachment, classficationId from push order by cast(info_time as integer) desc", null);
		while (cursor.moveToNext()) {
			PushListEntity push = new PushListEntity();
			push.setInfoId(cursor.getString(0));
			push.setInfoTitle(cursor.getString(1));
			push.setInfoUrl(cursor.getString(2));
			push.setInfoType(cursor.getString(3));
			push.setSubtext(cursor.getString(4));
			push.setInfoTime(cursor.getString(5));
			push.setClassficationId(cursor.getString(7));
			ArrayList<String> urls = new ArrayList<String>();
			try {
				// attachment is read as a JSON array of URL strings; if it does not parse, the
				// push is still added with an empty URL list.
				JSONArray attachment = new JSONArray(cursor.getString(6));
				for (int i = 0; i < attachment.length(); i++) {
					urls.add(attachment.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			push.setImgUrls(urls);
			list.add(push);
		}
		cursor.close();
		return list;
	}

	private String checkedSorts() {
		StringBuilder ids = new StringBuilder();
		Cursor cursor = DatabaseOpenHelper.getInstance(this).getReadableDatabase().rawQuery(
				"select id from pushsorts where is_checked=? order by order_id", new String[] { "1" });
		while (cursor.moveToNext()) {
			ids.append(ids.length() > 0 ? "," : "").append(cursor.getString(0));
		}
		cursor.close();
		return ids.toString();
	}
}
