/*
 * Shows an info list whose type readIntent derives from the intent. loadList first fills the list
 * from stored data, then refresh asks the server through InfoListService. The service's reply
 * reaches handler, which rereads the stored page and sets the footer. The refreshing and
 * loadingMore flags tell handler which request answered, and pageNo holds the last list page
 * loaded. loadNextPage passes cursor values from the last item so the next page continues after
 * it. A tapped item opens Content with the whole list, and onActivityResult takes back the list
 * and page count that Content returns.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.InfoListAdapter;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 栏目信息列表。from为"other"（频道）、"weiboChannel"、"weibo"、"collection"（我的收藏），无from时为资源。
 * 先显示INFO表中存的第一页，再从网络刷新；下拉刷新，底部加载更多，点击打开Content。
 */
public class Infolist extends BaseActivity {

	/** 最新一条信息的key */
	public static String latestKey;

	PushRefreshListView listView;
	private TextView titleView;
	View footView;
	TextView footText;
	ProgressBar footProgress;
	InfoListAdapter adapter;
	ArrayList<InfoEntity> infoList = new ArrayList<InfoEntity>();
	private InfoListService infoListService;
	private HomeEntity homeEntity;
	String fromSource;
	String resId;
	/** 列表类型："r"、"c"、"weibo"、"weiboChannel"或"collection" */
	String type;
	int weiboType;
	/**
	 * Starts at 1. It is raised before a next-page request and lowered again by handler when that
	 * request does not bring new data.
	 */
	int pageNo = 1;
	/**
	 * Set just before a network request, read by handler to pick how to merge the reply, and
	 * cleared by handler on every message.
	 */
	boolean refreshing;
	boolean loadingMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infolist);
		listView = (PushRefreshListView) findViewById(R.id.infolist);
		titleView = (TextView) findViewById(R.id.title);
		((Button) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		readIntent();
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footText = (TextView) footView.findViewById(R.id.footTV01);
		footProgress = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadNextPage();
			}
		});
		// The handler field is set by its initializer, which runs before onCreate, so the service
		// gets a non-null handler here.
		infoListService = new InfoListService(handler);
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(itemClickListener);
		listView.setonRefreshListener(new PushRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});
		adapter = new InfoListAdapter(infoList, this);
		listView.addFooterView(footView);
		listView.setAdapter(adapter);
		loadList();
	}

	private void readIntent() {
		Intent intent = getIntent();
		// A missing "from" is treated as "other".
		fromSource = intent.getStringExtra("from") == null ? "other" : intent.getStringExtra("from");
		homeEntity = (HomeEntity) intent.getSerializableExtra("homeEntity");
		// Collections return here before homeEntity is read, so a collection intent may omit
		// "homeEntity"; resId then stays null and weiboType stays 0.
		if ("collection".equals(fromSource)) {
			type = "collection";
			titleView.setText(R.string.info_collection_title);
			return;
		}
		// Every source other than collection needs a "homeEntity" extra, since its name, id, flag
		// and restype are read without a null check.
		titleView.setText(homeEntity.getVc_name());
		resId = String.valueOf(homeEntity.getI_id());
		if ("weibo".equals(fromSource) || "weiboChannel".equals(fromSource)) {
			type = fromSource;
		} else {
			// Other sources take their type from the entity's flag, which loadNextPage compares
			// with "r" and "c".
			type = homeEntity.getVc_flag();
		}
		// A restype of 6 gives weiboType 2; any other restype gives 1.
		weiboType = homeEntity.getRestype() == 6 ? 2 : 1;
	}

	/** 先显示已存的第一页，有网络时再刷新 */
	private void loadList() {
		pageNo = 1;
		if ("collection".equals(type)) {
			infoList.addAll(new CollectionService().getCollectionList());
			adapter.notifyDataSetChanged();
			showFooter(false);
			return;
		}
		// Reads stored page 1 (offset 0) before any network call, so saved items appear at once.
		infoList.addAll(infoListService.getInfoList(resId, 0, 1, type));
		adapter.notifyDataSetChanged();
		// The footer is shown only when the parser's static isNext flag is set and at least one
		// item exists.
		showFooter(ParserInfoList.isNext && infoList.size() > 0);
		refresh();
	}

	final void refresh() {
		// A collection refresh only rereads local data; it needs no network and sends no message
		// to handler.
		if ("collection".equals(type)) {
			infoList.clear();
			infoList.addAll(new CollectionService().getCollectionList());
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		} else if (NetworkUtil.isNetworkAvailable(this)) {
			refreshing = true;
			listView.showRefreshing();
			// For weibo types the first item's key is sent empty; every type still sends the first
			// item's topId when the list is not empty.
			boolean weibo = "weibo".equals(type) || "weiboChannel".equals(type);
			String key = infoList.size() > 0 && !weibo ? infoList.get(0).getKey() : "";
			String topId = infoList.size() > 0 ? infoList.get(0).getTopId() : "";
			infoListService.new GetInfo(resId, "", "", key, topId, 0, 1, type).execute();
		} else {
			listView.onRefreshComplete();
			Toast.makeText(this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
		}
	}

	final void loadNextPage() {
		// Stops a second next-page request while one is running, and stops a request when there is
		// no last item to continue from.
		if (loadingMore || infoList.isEmpty()) {
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			return;
		}
		loadingMore = true;
		footText.setVisibility(View.GONE);
		footProgress.setVisibility(View.VISIBLE);
		InfoEntity last = infoList.get(infoList.size() - 1);
		// Raised before the request; if handler gets anything but 456 it lowers pageNo back, so a
		// retry asks for the same page.
		pageNo++;
		// The continuation values differ by type: "r" sends the last item's orderid, key and
		// topId; "c" sends its infotime; other types send its id and infotime.
		if ("r".equals(type)) {
			infoListService.new GetInfo(resId, "", last.getOrderid(), last.getKey(), last.getTopId(), 0, pageNo, type).execute();
		} else if ("c".equals(type)) {
			infoListService.new GetInfo(resId, "", last.getVc_infotime(), "", "", 0, pageNo, type).execute();
		} else {
			infoListService.new GetInfo(resId, "", last.getI_id(), last.getVc_infotime(), "", 0, pageNo, type).execute();
		}
	}

	/**
	 * Also resets the footer from the loading look (progress shown, text hidden) back to its text.
	 */
	private void showFooter(boolean show) {
		footText.setVisibility(View.VISIBLE);
		footProgress.setVisibility(View.GONE);
		footView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** 456：新数据已存入；123：没有新数据；0：请求失败 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A successful refresh replaces the whole list with stored page 1 and records the
			// newest key in latestKey, or "" if the page is empty.
			if (msg.what == 456 && refreshing) {
				infoList.clear();
				infoList.addAll(infoListService.getInfoList(resId, 0, 1, type));
				latestKey = infoList.size() > 0 ? infoList.get(0).getKey() : "";
			} else if (msg.what == 456 && loadingMore) {
				// A successful next page appends the stored rows for the new pageNo.
				infoList.addAll(infoListService.getInfoList(resId, 0, pageNo, type));
			} else if (loadingMore) {
				pageNo--;
			}
			if (msg.what == 0) {
				Toast.makeText(Infolist.this, getString(R.string.infolist_loadfail), Toast.LENGTH_SHORT).show();
			}
			adapter.notifyDataSetChanged();
			// After a failure (0) the footer stays while the list has items, so the user can try
			// again. Otherwise it shows only for 456 with isNext set; 123 always hides it.
			showFooter(msg.what == 0 ? infoList.size() > 0 : ParserInfoList.isNext && msg.what == 456);
			if (refreshing) {
				listView.onRefreshComplete();
			}
			// Both flags are cleared whatever the message was, so a later refresh or next-page
			// request is never blocked.
			refreshing = false;
			loadingMore = false;
		}
	};

	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 第0行是下拉刷新的提示
			int index = position - 1;
			// The bound check also rejects the footer row: with 5 items the footer is at position
			// 6, giving index 5.
			if (index < 0 || index >= infoList.size()) {
				return;
			}
			Intent intent = new Intent(Infolist.this, Content.class);
			// Content gets a copy of the list together with the item index under the key
			// "positon", the page count and the list type.
			intent.putExtra("infolist", new ArrayList<InfoEntity>(infoList));
			intent.putExtra("positon", index);
			intent.putExtra("count", pageNo);
			intent.putExtra("resids", resId);
			intent.putExtra("type", type);
			intent.putExtra("from", fromSource);
			intent.putExtra("weibotype", weiboType);
			if (homeEntity != null) {
				intent.putExtra("channelType", String.valueOf(homeEntity.getChannelType()));
			}
			// onActivityResult does not check this request code; it checks only the result code
			// and the "result" extra.
			startActivityForResult(intent, 3);
		}
	};

	/** Content返回33和"readok"：带回的列表（含已读标记和加载的新页）、页数和位置 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 33 && data != null && "readok".equals(data.getStringExtra("result"))) {
			@SuppressWarnings("unchecked")
			ArrayList<InfoEntity> list = (ArrayList<InfoEntity>) data.getSerializableExtra("infolist");
			// Keeps the current page count when Content sends no "count".
			pageNo = data.getIntExtra("count", pageNo);
			infoList.clear();
			infoList.addAll(list);
			// For collections the stored collection list replaces the list Content returned.
			if ("collection".equals(type)) {
				infoList.clear();
				infoList.addAll(new CollectionService().getCollectionList());
			}
			adapter.notifyDataSetChanged();
			// Adds 1 to skip the refresh header row; the position is read from the key "position".
			listView.setSelection(data.getIntExtra("position", 0) + 1);
		}
	}
}
