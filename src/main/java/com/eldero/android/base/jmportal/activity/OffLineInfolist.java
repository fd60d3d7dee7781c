/*
 * Shows a list of offline info entries: it first reads a cached page through
 * OffLineInfoListService, then, when the network is up and the source is not "weibo" or
 * "weiboChannel", starts a GetInfo request for fresher data. Request results come back on the
 * handler created in initData, which the service holds. The static infoList is shared with
 * OfflineContent, which pages through the same entries and writes the list back when it returns.
 * resType "r" pages network requests by key, top id and order id, while "c" pages by info time.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.InfoListAdapter;
import com.eldero.model.blf.OffLineInfoListService;
import com.eldero.model.entity.OffLineHomeEntity;
import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.update.NetworkUtil;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class OffLineInfolist extends Activity {

	/**
	 * Static flag, set to true at the end of every loadList call.
	 */
	public static boolean dataLoaded;
	public static int sourceCount;
	public static boolean isFirst = true;

	private OfflineSelectEntity selectEntity;
	private Button backButton; // 后退按钮
	private TextView titleView;

	private ListView listView;
	private InfoListAdapter listAdapter;
	/**
	 * Static, so it is shared with OfflineContent; initData replaces it with a fresh list on each
	 * onCreate, and refreshList clears and refills it in place so the adapter keeps the same
	 * object.
	 */
	public static ArrayList<OffLineInfoEntity> infoList; // 列表信息

	private ArrayList<OffLineInfoEntity> newInfos;// 刷新时出现
	private Handler callbackHandler;
	private OffLineInfoListService listService;
	String fromSource;
	boolean showHint;
	TextView footText;
	String resId;

	/**
	 * pageKey and pageTopId come from the first cached entry when resType is "r" and are sent with
	 * the first GetInfo request.
	 */
	private String pageKey; // 本页面的key
	private String pageTopId; // 本页面topid
	OffLineHomeEntity homeEntity;
	private String onlyTitle; // 仅列表标题，不显示图片
	private String onlyFlag = "0"; // 仅列表标题，不显示图片(标志)

	/**
	 * Static, so a value set by an earlier instance stays in place; readIntent sets it to "r" only
	 * for the "offdownload" source.
	 */
	public static String resType; // r资源，c普通栏目
	boolean isLoading = false;
	public static String firstKey;
	private Button changeButton;// 更换栏目
	/**
	 * Never changed in this class, so every cached read in loadList and refreshList asks for page
	 * 1, while appendList reads page pageNo.
	 */
	private int pageIndex = 1;
	/**
	 * Saved in onPause and restored in onResume; onActivityResult overwrites it with the position
	 * reported by OfflineContent.
	 */
	private int savedScroll;// 保存阅读过的位置
	private int itemCount = 0;



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.infolist);

		// initViews must run first because readIntent, called from initData, writes to titleView
		// and changeButton.
		initViews();

		initData();

		loadList();
	}

	@Override
	protected void onResume() {
		super.onResume();

		listView.setSelection(savedScroll);

	}

	@Override
	protected void onPause() {
		super.onPause();
		savedScroll = listView.getFirstVisiblePosition();
	}

	public void initViews() {

		backButton = (Button) findViewById(R.id.back);
		changeButton = (Button) findViewById(R.id.changelanmu);
		listView = (ListView) findViewById(R.id.infolist);
		titleView = (TextView) findViewById(R.id.title);
		// The footer holds the hint text and the progress bar shown while more items load, and it
		// stays below the last item.
		View footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footText = (TextView) footView.findViewById(R.id.footTV01);
		loadingBar = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		listView.addFooterView(footView);

	}

	public void initData() {

		// A cache color hint of 0 is transparent, so the list background shows through while
		// scrolling.
		listView.setCacheColorHint(0);
		infoList = new ArrayList<OffLineInfoEntity>();
		// The service posts GetInfo results to this handler, which ties network replies back to
		// this activity.
		callbackHandler = new OffLineInfolistHandler(this);
		listService = new OffLineInfoListService(callbackHandler);

		readIntent();

		initListeners();

		if (homeEntity != null) {
			titleView.setText(homeEntity.getVc_name());
		}
		backButton.setOnClickListener(new OffLineInfolistCloseClickListener(this));
		listView.setOnItemClickListener(itemClickListener);

		if ("offdownload".equals(fromSource)) {
		}

		Bundle extras = new Bundle();
		extras.putInt("weibotype", weiboType);
		SharedPreferences perferences = getSharedPreferences("Weimenhui",MODE_PRIVATE);
		extras.putString("weiboname",perferences.getString("weiboname", ""));

	}

	int pageNo = 1;

	private void loadList() {

		// Resetting to 1 makes a reload, such as after a new column is picked, start network
		// paging from the first page again.
		pageNo = 1;

		if ("offdownload".equals(fromSource)) {

			listView.setVisibility(View.VISIBLE);
		}

		// If resType is neither "r" nor "c", infoList keeps its previous value.
		if ("r".equals(resType)) {
			infoList = listService.getInfoList(resId, 0, pageIndex, "r",fromSource);
		} else if ("c".equals(resType)) {
			infoList = listService.getInfoList(resId, 0, pageIndex, "c","");
		}

		// Worked cases: "r" with entries takes its key from entry 0; "c" with 3 entries fails both
		// tests, so the previous pageKey and pageTopId are kept; an empty list, or any other type,
		// clears both.
		if (infoList.size() > 0 && "r".equals(resType)) {// 第一页
			pageKey = infoList.get(0).getKey();// 第一页的key
			firstKey = pageKey;
			pageTopId = infoList.get(0).getTopId();
		} else if (infoList.size() <= 0 || !"c".equals(resType)) {
			pageKey = "";
			pageTopId = "";
		}

		/****************************** 此处处理仅标题显示 ***************************************/
		if (homeEntity != null) {
			onlyTitle = homeEntity.getOnlyTitle();
			// onlyFlag "1" tells the adapter to show titles only.
			if ("1".equals(onlyTitle) || "友情提醒".equals(homeEntity.getVc_name())) {
				onlyFlag = "1";
			} else {
				onlyFlag = "0";
			}
		}
		/****************************** 此处处理仅标题显示 ***************************************/

		listAdapter = new InfoListAdapter(infoList, OffLineInfolist.this,
				fromSource, weiboType, onlyFlag);
		listView.setAdapter(listAdapter);

		// The footer hint replaces the progress bar only when showHint is set and there is
		// something listed.
		if (showHint && infoList.size() > 0) {
			footText.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);

		}
		// Offline, the cached list stays on screen; the warning is skipped for the "offdownload"
		// source.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			if (!"offdownload".equals(fromSource)) {
				Toast.makeText(this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			// fromSource must be non-null here, since equals is called on it.
			if (!fromSource.equals("weibo")
					&& !fromSource.equals("weiboChannel")) {
				// For the "offdownload" source with type "r", no request is sent and only cached
				// data is shown.
				if ("r".equals(resType) && !"offdownload".equals(fromSource)) {
					listService.new GetInfo(resId, "", "", pageKey, pageTopId,
							0, pageNo, "r").execute();
				} else if ("c".equals(resType)) {
					listService.new GetInfo(resId, "", "", pageKey, pageTopId,
							0, pageNo, "c").execute();
				}

			}

		}

		OffLineInfolist.dataLoaded = true;

	}

	/**
	 * Reloads cached page 1 into the shared list and recomputes the paging keys; unlike loadList,
	 * type "c" always clears them here.
	 */
	final void refreshList() {
		OffLineInfolist.infoList.clear();
		if ("r".equals(resType)) {
			newInfos = listService.getInfoList(resId, 0, pageIndex, "r",fromSource);
		} else if ("c".equals(resType)) {
			newInfos = listService.getInfoList(resId, 0, pageIndex, "c","");
		}

		if (newInfos.size() > 0 && "r".equals(resType)) {// 第一页
			pageKey = newInfos.get(0).getKey();// 第一页的key
			firstKey = pageKey;
			pageTopId = newInfos.get(0).getTopId();
		} else {
			pageKey = "";
			pageTopId = "";
		}

		OffLineInfolist.infoList.addAll(newInfos);
		listAdapter.notifyDataSetChanged();

		if (showHint && newInfos.size() > 0) {
			footText.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
		}

		NetworkUtil.isNetworkAvailable(this);

		// An empty cache after reloading triggers a network fetch with blank key, top id and time
		// cursors.
		if (OffLineInfolist.infoList.size() <= 0
				&& !fromSource.equals("weibo")
				&& !fromSource.equals("weiboChannel")) {
			if ("r".equals(resType)) {
				listService.new GetInfo(resId, "", "", "", "", 0, pageNo, "r")
						.execute();
			} else if ("c".equals(resType)) {
				listService.new GetInfo(resId, "", "", "", "", 0, pageNo, "c")
						.execute();
			}
		}

	}

	/**
	 * Reads the cached page at pageNo, which loadNextPage advances, and appends it to the end of
	 * the current list.
	 */
	final void appendList() {

		if ("r".equals(resType)) {
			newInfos = listService.getInfoList(resId, 0, pageNo, "r",
					fromSource);
		} else if ("c".equals(resType)) {
			newInfos = listService.getInfoList(resId, 0, pageNo, "c","");
		}

		if (newInfos.size() > 0 && "r".equals(resType)) {// 第一页
			pageKey = newInfos.get(0).getKey();// 第一页的key
			firstKey = pageKey;
			pageTopId = newInfos.get(0).getTopId();
		} else {
			pageKey = "";
			pageTopId = "";
		}
		infoList.addAll(newInfos);
		listAdapter.notifyDataSetChanged();

		if (showHint && newInfos.size() > 0) {
			footText.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new OffLineInfolistItemClickListener(this);

	private void initListeners() {
	}

	/**
	 * infoList must be non-empty, since the last entry is the cursor. Example: with 20 items and
	 * pageNo 1, pageNo becomes 2 and entry 19 supplies the order id, key and top id for "r", or
	 * its info time for "c".
	 */
	final void loadNextPage() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			loadingMore = true;
			pageNo++;
			int length = infoList.size();
			if (!fromSource.equals("weibo")
					&& !fromSource.equals("weiboChannel")) {
				if ("r".equals(resType)) {

					listService.new GetInfo(
							resId,
							"",
							String.valueOf(infoList.get(length - 1)
									.getOrderid()), infoList.get(length - 1)
									.getKey(), infoList.get(length - 1)
									.getTopId(), 0, pageNo, "r").execute();
				} else if ("c".equals(resType)) {
					listService.new GetInfo(resId, "",
							String.valueOf(infoList.get(length - 1)
									.getVc_infotime()), "", "", 0, pageNo, "c")
							.execute();
				}
			}
		}
	}

	int weiboType;

	/**
	 * Only the "offdownload" source configures the screen here: the title, type "r" and resId all
	 * come from the passed OfflineSelectEntity.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		fromSource = intent.getStringExtra("from");
		if ("offdownload".equals(fromSource)) {
			selectEntity = (OfflineSelectEntity) intent
					.getSerializableExtra("offlineSelectEntity");
			titleView.setText(selectEntity.getCateName());
			resType = "r";
			loadingMore = true;
			resId = selectEntity.getCateId(); // 资源id
			changeButton.setVisibility(View.INVISIBLE); // 隐藏更换栏目

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 5 returns a home entity; type "c" uses its vc_resids as resId, and any other
		// flag uses its numeric id.
		if (requestCode == 5) {
			if (data != null
					&& "checkok".equals(data.getStringExtra("result"))) {
				selectedHome = (OffLineHomeEntity) data
						.getSerializableExtra("homeentity");

				if (selectedHome.getVc_flag().equals("c")) {
					resId = selectedHome.getVc_resids();
				} else {
					resId = String.valueOf(selectedHome.getI_id());
				}
				loadingMore = false;
				titleView.setText(selectedHome.vc_name);
				loadList();

			}
		} else if (resultCode == 33) {
			// Result code 33 is what OfflineContent sets on back; the returned pageNo and position
			// let paging and scrolling resume where the reader stopped.
			if (data != null && "readok".equals(data.getStringExtra("result"))) {

				pageNo = data.getIntExtra("count", pageNo);
				savedScroll = data.getIntExtra("position", 0);
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	private OffLineHomeEntity selectedHome;
	/**
	 * Set by loadNextPage and by readIntent for "offdownload"; cleared when a new home entity is
	 * chosen.
	 */
	boolean loadingMore; // 标识是否处于加载更多项的状态
	ProgressBar loadingBar;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, so keys other than back are left to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
