/*
 * Shows a paged, pull-to-refresh list of items for the topic passed in the launching Intent.
 * onCreate runs findViews, initFooter, loadIntentData, setupListeners and loadInitialPage in that
 * order, because each step reads the views, footer or homeId set by the steps before it. Each load
 * first shows the rows returned by infoListService.getInfoList, then starts a GetInfo task. Result
 * codes lead to reloadList for the first page or to appendList for later pages. The "load more"
 * footer stays attached only while ParserInfoList.isNext reports another page, and canClick is set
 * back to true after every load outcome.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.InfoListAdapter;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.utils.Utils;
import com.eldero.update.AppExitState;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class LBSInfolist extends BaseActivity {
	private Button backButton;
	private TextView titleView;	
	PushRefreshListView listView;
	private InfoListAdapter adapter;	
	/**
	 * Static, so its value is shared by every instance; it holds the key of the first entry of the
	 * most recently read batch.
	 */
	public static String currentKey;
	boolean loadingMore;
	
	/**
	 * Read from the Intent in loadIntentData; its name fills the title bar.
	 */
	private HomeEntity homeEntity;	/**主题栏目*/
	private View footView; /**文章列表底部*/
	TextView footText;		/**底部加载更多*/
	ProgressBar footProgress;/** 加载中进度条 */

	/**
	 * Both come from the first entry of the latest batch and become empty when that batch is
	 * empty; they are sent with each first-page request.
	 */
	private String pageTopId,pageKey;			/**刷新请求参数*/
	String homeId;								/**栏目id*/
	/**
	 * Starts at 1, is raised by loadNextPage, and is passed to getInfoList by appendList.
	 */
	int pageNum=1;								/**当前页数*/
	/**
	 * Fixed at 1 and used as the count argument whenever the first page is read.
	 */
	private int pageSize=1;						/*首次加载时读取的页数*/
	ArrayList<InfoEntity> infoList;				/*栏目信息列表*/
	private ArrayList<InfoEntity> fetchedList; /** 存储返回的新数据 */
	/**
	 * Static and shared by every instance; every load outcome in the handler sets it true.
	 */
	public static boolean canClick;				/*判断是否可点击刷新*/
	private InfoListService infoListService;	/**列表服务类*/
	Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbs_infolist);
		findViews();
		initFooter();
		loadIntentData();
		setupListeners();
		loadInitialPage();
	}
	
	/**关联控件*/
	public void findViews(){
		backButton = (Button) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		listView = (PushRefreshListView) findViewById(R.id.lbs_infolist);
	}
	
	/**初始化控件及事件监听*/
	public void setupListeners(){
		// A cache color hint of 0 is transparent, so the list background shows through while
		// scrolling.
		listView.setCacheColorHint(0); 		    /** 设置ListView的滚动背景 */

		infoList = new ArrayList<InfoEntity>();
		// Initial load and refresh success both rebuild the first page and end the refresh
		// indicator. Next-page success appends rows. Next-page failure hides both footer parts and
		// detaches the footer, so no further "load more" is offered until a reload adds it back.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				switch (msg.what) {
				/*根据获取内容格式化成InfoEntity类型加载进ListView*/
				case InfoListService.INFOLIST_LOAD_INITIAL_SUCCESS:
					reloadList();
					listView.onRefreshComplete();
					canClick=true;
					break;
				case InfoListService.INFOLIST_LOAD_INITIALFAIL:
					canClick=true;
					Toast.makeText(LBSInfolist.this, getString(R.string.infolist_loadfail),Toast.LENGTH_SHORT).show();
					listView.onRefreshComplete();
					break;
				case InfoListService.INFOLIST_REFRESH_SUCCESS:
					reloadList();
					listView.onRefreshComplete();
					canClick=true;
					break;
				case InfoListService.INFOLIST_REFRESH_FAIL:
					canClick=true;
					Toast.makeText(LBSInfolist.this, getString(R.string.infolist_loadfail),Toast.LENGTH_SHORT).show();
					listView.onRefreshComplete();
					break;
				case InfoListService.INFOLIST_LOAD_NEXTPAGE_SUCCESS:
					appendList();
					canClick=true;
					break;
				case InfoListService.INFOLIST_LOAD_NEXTPAGE_FAIL:
					canClick=true;
					footProgress.setVisibility(View.GONE);
					footText.setVisibility(View.GONE);
					Toast.makeText(LBSInfolist.this, getString(R.string.infolist_loadfail),Toast.LENGTH_SHORT).show();
					listView.removeFooterView(footView);
					break;
				}
			}
		};
		// The service is built with a LbsInfolistHandler wrapping this activity.
		infoListService = new InfoListService(new LbsInfolistHandler(this));
		// homeEntity is already set here because onCreate calls loadIntentData before this method.
		if(homeEntity!=null){
			titleView.setText(homeEntity.getVc_name());
		}

		/** 后退按钮监听 */
		backButton.setOnClickListener(new LbsInfolistCloseListener(this));
		
		/** 列表点击监听(转到底端栏目详情) */
		listView.setOnItemClickListener(new LbsInfolistItemClickListener(this));
		
		/** 下拉刷新监听 */
		listView.setonRefreshListener(refreshListener);
	}

	private PushRefreshListView.OnRefreshListener refreshListener=new PushRefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			refreshFirstPage();
		}
	};

	/**取出传递的信息及关联数据-数据库*/
	private void loadIntentData(){
		// homeEntity is dereferenced at once, so the Intent must carry a "homeEntity" extra.
		homeEntity = (HomeEntity) getIntent().getSerializableExtra("homeEntity");
		homeId = String.valueOf(homeEntity.getI_id());
	}
	
	/**加载第一页*/
	private void loadInitialPage(){
		pageNum = 1;
		// Rows from getInfoList are shown right away, before the network request started below
		// completes.
		infoList = infoListService.getInfoList(homeId, 0, pageSize,"r");
		if(infoList.size()>0){
			pageKey =infoList.get(0).getKey();
			currentKey=infoList.get(0).getKey();
			pageTopId =infoList.get(0).getTopId();
		}else {
			pageKey ="";
			pageTopId ="";
		}

		adapter = new InfoListAdapter(infoList, this);
		/** 先添加底部加载更多布局 ,再加载文章列表始终保持底部*/
		listView.addFooterView(footView);
        listView.setAdapter(adapter);
        listView.removeFooterView(footView);
        /** 如检测到有下一页，显示加载更多并设置其可点击 */
        if(ParserInfoList.isNext&&infoList.size()>0){
        	footText.setVisibility(View.VISIBLE);
        	footProgress.setVisibility(View.GONE);
        	listView.addFooterView(footView);
        }
		listView.showRefreshing();
		// When offline, the refresh indicator is dismissed and the list keeps the rows read above.
		if(Utils.checkNetState(this)){
			infoListService.new GetInfo(homeId,"","",pageKey,pageTopId, 1, pageNum,"r").execute();
		}else{
			Toast.makeText(LBSInfolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete();
		}
		// Set true whether or not a request was started.
		canClick=true;
	}
	
	/**刷新第一页*/
	final void reloadList(){
		// infoList is the object handed to the adapter in loadInitialPage, so it is emptied and
		// refilled in place rather than replaced.
		infoList.clear();
		fetchedList = infoListService.getInfoList(homeId, 0, pageSize,"r");
		if(fetchedList.size()>0){
			pageKey =fetchedList.get(0).getKey();
			currentKey=fetchedList.get(0).getKey();
			pageTopId =fetchedList.get(0).getTopId();
		}else {
			pageKey ="";
			pageTopId ="";
		}
		infoList.addAll(fetchedList);
		adapter.notifyDataSetChanged();
        // Removing first and then adding only when needed keeps the footer from being attached
        // twice.
        listView.removeFooterView(footView);
        if(ParserInfoList.isNext&&infoList.size()>0){
        	footText.setVisibility(View.VISIBLE);
        	footProgress.setVisibility(View.GONE);
        	listView.addFooterView(footView);
        }
	}
	
	/**加载更多追加列表*/
	final void appendList(){
		// Reads with pageNum as the count. For example, after the first "load more", pageNum is 2,
		// the call is getInfoList(homeId, 0, 2, "r"), and every returned row is appended.
		fetchedList = infoListService.getInfoList(homeId, 0, pageNum,"r");
		if(fetchedList.size()>0){
			pageKey =fetchedList.get(0).getKey();
			currentKey=fetchedList.get(0).getKey();
			pageTopId =fetchedList.get(0).getTopId();
		}else {
			pageKey ="";
			pageTopId ="";
		}
		infoList.addAll(fetchedList);
		adapter.notifyDataSetChanged();
        listView.removeFooterView(footView);
        if(ParserInfoList.isNext&&infoList.size()>0){
        	footText.setVisibility(View.VISIBLE);
        	footProgress.setVisibility(View.GONE);
        	listView.addFooterView(footView);
        	// Turns clicks back on after loadNextPage disabled them.
        	footView.setClickable(true);
        }else{
        	listView.removeFooterView(footView);
        }
	}
	
	/**创建载入更多布局*/
	private void initFooter(){
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footProgress = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		footText = (TextView) footView.findViewById(R.id.footTV01);
		/**载入更多监听事件*/
		footView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spinner replaces the text so the user sees progress while the next page
				// loads.
				footProgress.setVisibility(View.VISIBLE);
				footText.setVisibility(View.GONE);
				loadNextPage();
			}
		});
	}
	
	/**请求更多服务*/
	final void loadNextPage(){
		/** 检查网络状态，若有网络连接则加载更多内容,否则显示加载失败信息 */
		if(Utils.checkNetState(this)){
			loadingMore=true;
			pageNum=pageNum+1;
			// Disabled until appendList turns clicks back on, so repeated taps do not start
			// overlapping requests.
			footView.setClickable(false);
			int count=infoList.size();
			// The last shown row's orderid, key and topId act as the paging cursor; with 10 rows
			// that is index 9. The footer is attached only when infoList is non-empty, so count-1
			// is valid.
			infoListService.new GetInfo(homeId,"",String.valueOf(infoList.get(count-1).getOrderid()),infoList.get(count-1).getKey(),infoList.get(count-1).getTopId(), 1, pageNum,"r").execute();
		}else{
			Toast.makeText(LBSInfolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			// Offline, the footer is detached, and pageNum is unchanged because it is raised only
			// on the online branch.
			listView.removeFooterView(footView);
		}
	}
	
	/**下拉刷新第一页服务*/
	final void refreshFirstPage(){
		// Resets to the first page and reuses pageKey and pageTopId from the last batch.
		pageNum = 1;
		canClick=true;
		if(Utils.checkNetState(this)){
			listView.showRefreshing();
			infoListService.new GetInfo(homeId,"","",pageKey,pageTopId, 1, pageNum,"r").execute();
		}else {
			// Left false when offline; every other path sets it true.
			canClick=false;
			Toast.makeText(LBSInfolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete();
		}
	}

	/** 关闭新闻详情返回后刷新列表 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// A "readok" result replaces the list with the detail screen's "infolist" extra, which
		// must be present. pageNum comes from "count" and keeps its value when that extra is
		// absent, and the list scrolls to "position", which defaults to 0.
		if(data!=null){
			String update=data.getStringExtra("result");
			if("readok".equals(update)){
				ArrayList<InfoEntity> list=(ArrayList<InfoEntity>) data.getSerializableExtra("infolist");
				pageNum = data.getIntExtra("count", pageNum);
				int position=data.getIntExtra("position", 0);
				infoList.clear();
				infoList.addAll(list);
				adapter.notifyDataSetChanged();
         	    listView.setSelection(position);
			}
		}
	}

	/** 返回键监听 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back sets AppExitState.isExiting before finishing. False is returned for every key, so
		// each event also goes on to default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			AppExitState.isExiting=true;
			finish();
		}
		return false;
	}
}
