/*
 * Runs a keyword search screen. search reads and trims the text field, resets to page 1 and starts
 * a MainSearchService.KeyWord task whose results go to SearchResultHandler, while a footer under
 * the list fetches further pages through loadMore. searchResults is the very list the adapter
 * shows, so it is cleared or refilled in place and then followed by notifyDataSetChanged.
 * currentPage, searching and loadingMore are package-visible state shared with the handler and
 * listener classes that receive this activity. Touch and back-key events are routed to a
 * SearchPopupHelper.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.SearchResultAdapter;
import com.eldero.model.blf.MainSearchService;
import com.eldero.model.entity.SearchEntity;
import com.eldero.update.AppExitState;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 搜索.
 * 
 */
@SuppressWarnings("unchecked")
public class MainSearch extends BaseActivity {
	/** 'webview' */
	private WebView webView;
	@SuppressWarnings("rawtypes")
	ArrayList<SearchEntity> pendingResults;
	ListView resultList;
	EditText searchEdit;
	/** '提示中间的teatview' */
	TextView emptyTipText;
	private Button searchBackButton;
	Button searchButton;
	/** 列表底部加载更多view */
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/** 搜索结果adapter */
	SearchResultAdapter resultAdapter;
	RelativeLayout progressLayout;
	ImageView emptyImage;
	/** 搜索结果list */
	@SuppressWarnings("rawtypes")
	ArrayList<SearchEntity> searchResults = new ArrayList<SearchEntity>();
	/** 当前页 */
	int currentPage = 1;
	private SharedPreferences prefs;
	/** 搜索服务 */
	private MainSearchService searchService;
	/** 开始显示的条目页 */
	private int startPage = 1;
	/** 关键字 */
	String keyword = "";
	/** 搜索类型 */
	public static String searchType = "QWJS";
	/** 判断当前是否搜索文字 */
	boolean searching;
	/** 是否正在加载更多 */
	boolean loadingMore;
	private Button voiceSearchButton;
	/** 搜索筛选 */
	private ImageButton filterButton;
	/** 语音搜索关键字参数 */
	private String voiceFlag;
	com.eldero.android.base.jmportal.activity.popup.SearchPopupHelper popupHelper;

	private Handler searchHandler;

	/**
	 * The field names don't match their classes: searchClickListener holds a HotWordClickListener
	 * and voiceClickListener holds a SearchFilterClickListener; initData decides which button gets
	 * which.
	 */
	private View.OnClickListener backClickListener = new SearchBackClickListener(this);
	private View.OnClickListener searchClickListener = new HotWordClickListener(this);
	private View.OnClickListener voiceClickListener = new SearchFilterClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainsearch);
		// Sets a global flag on every creation; nothing in this class clears it.
		AppExitState.fromMainSearch = true;
		initViews();
		initData();
		// popupHelper is created after initViews and initData, so neither may use it; onTouchEvent
		// and onKeyDown depend on it being set.
		popupHelper = new com.eldero.android.base.jmportal.activity.popup.SearchPopupHelper(this);
		popupHelper.init();
	}

	/**
	 * 控件初始化..
	 */
	public void initViews() {
		prefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		// voiceFlag defaults to "0" when the preference is missing.
		voiceFlag = prefs.getString("newVoice", "0");
		searchBackButton = (Button) findViewById(R.id.searchback);
		filterButton = (ImageButton) findViewById(R.id.xuan);
		filterButton.setVisibility(View.GONE);
		searchButton = (Button) findViewById(R.id.searchBtn);
		resultList = (ListView) findViewById(R.id.mainsearchlist);
		searchEdit = (EditText) findViewById(R.id.search_et);
		progressLayout = (RelativeLayout) findViewById(R.id.proRelLayout);
		emptyImage = (ImageView) findViewById(R.id.mainsearch_back);
		// 开始就显示出了文字
		emptyTipText = (TextView) findViewById(R.id.mainsearch_back_text);
		webView = (WebView) findViewById(R.id.mainsearchwebview);
		voiceSearchButton = (Button) this.findViewById(R.id.search_withvoice_btn);
		voiceSearchButton.setVisibility(View.GONE);
		// setPadding takes raw pixels, so the left padding is 20 pixels on every screen density.
		searchEdit.setPadding(20, 0, 0, 0);
		// 搜索服务
		searchService = new MainSearchService();
		// 列表底部加载更多view初始化
		initFooterView();

	}

	/**
	 * 代码逻辑处理..
	 */
	public void initData() {
		resultAdapter = new SearchResultAdapter(searchResults, this);
		resultAdapter.notifyDataSetChanged();
		// The footer starts hidden and is added before setAdapter, which older ListView versions
		// require for footers.
		footerView.setVisibility(View.GONE);
		resultList.addFooterView(footerView);
		resultList.setAdapter(resultAdapter);
		// A cache color hint of 0 (transparent) stops the list from painting a solid background
		// while it scrolls.
		resultList.setCacheColorHint(0);
		emptyImage.setVisibility(View.VISIBLE);
		emptyTipText.setVisibility(View.VISIBLE);
		searchHandler = new SearchResultHandler(this);
		// 给返回按钮设置监听
		searchBackButton.setOnClickListener(backClickListener);
		// 搜索按钮监听
		searchButton.setOnClickListener(searchClickListener);
		voiceSearchButton.setOnClickListener(voiceClickListener);
		// 点击某条搜索记录
		resultList.setOnItemClickListener(itemClickListener);
		filterButton.setOnClickListener(new SearchOptionClickListener(this));
	}

	/** 列表底部加载更多view初始化 */
	private void initFooterView() {
		LayoutInflater layoutinflater = LayoutInflater.from(this);
		footerView = layoutinflater.inflate(R.layout.footview, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.foot_progressbarloading);
		footerText = (TextView) footerView.findViewById(R.id.footTV01);
		// Clicking the footer goes to LoadMoreClickListener; loadMore turns the footer's
		// clickability off while a page is being fetched.
		footerView.setOnClickListener(new LoadMoreClickListener(this));
	}

	/** 加载下一页搜索结果 */
	final void loadMore() {
		// A missing network and a fetch already in progress both lead to the warning toast and a
		// footer showing its text instead of the progress bar; a page is requested only otherwise.
		if (!NetworkUtil.isNetworkAvailable(this) || loadingMore) {
			Toast.makeText(this, this.getString(R.string.bad_net_warning),Toast.LENGTH_SHORT).show();
			footerText.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.GONE);
		} else {
			// loadingMore and the footer's clickability are set before the request so a second
			// click can't start another; nothing in this class sets them back. Example: after page
			// 1, currentPage becomes 2 and the task asks for page 2.
			loadingMore = true;
			footerView.setClickable(false);
			currentPage++;
			searchService.new KeyWord(keyword, currentPage, searchHandler).execute();
		}
	}

	/** 接收返回的搜索结果列表 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 3 with a "readok" result is used. The returned "infolist" replaces the
		// shown results in place, and "count" becomes the current page, or currentPage is kept if
		// the extra is absent.
		if (requestCode == 3 && data != null && "readok".equals(data.getStringExtra("result"))) {
			ArrayList<SearchEntity> results = (ArrayList<SearchEntity>) data.getSerializableExtra("infolist");
			currentPage = data.getIntExtra("count", currentPage);
			searchResults.clear();
			searchResults.addAll(results);
			resultAdapter.notifyDataSetChanged();

		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void search(String key) {
		// searching is set before the network check and cleared here only when the network is
		// unavailable.
		searching = true;
		if (NetworkUtil.isNetworkAvailable(this)) {
			// Resetting to page 1 and clearing searchResults drops the earlier results; the
			// request itself uses startPage, which stays 1 because this class never changes it.
			currentPage = 1;
			keyword = searchEdit.getText().toString().trim();
			// Nothing in this method makes the search button clickable again, so a second search
			// can't start meanwhile.
			searchButton.setClickable(false);
			searchResults.clear();
			footerView.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.INVISIBLE);
			emptyTipText.setVisibility(View.INVISIBLE);
			// Hiding the web view and showing the list switches the screen to list results.
			webView.setVisibility(View.INVISIBLE);
			resultList.setVisibility(View.VISIBLE);
			searchService.new KeyWord(keyword.trim(), startPage, searchHandler)
					.execute();
		} else {
			Toast.makeText(this, this.getString(R.string.bad_net_warning),Toast.LENGTH_SHORT).show();
			searching = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch that reaches the activity goes to popupHelper first and then gets the normal
		// handling.
		popupHelper.handleTouch();
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// With no popup showing, back goes back in the web view if it has history, else it gets
		// default handling; with the popup showing, back only dismisses the popup. Non-back keys
		// get default handling, and back presses handled here return true.
		if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack() && !popupHelper.isShowing()) {
			flag = super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && !popupHelper.isShowing()) {
			webView.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && popupHelper.isShowing()) {
			System.out.println("\u8d70\u4e86isshowing\u65b9\u6cd5========");
			popupHelper.dismiss();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
