/*
 * Paged list of mailbox letters, public or private according to the "from" extra. onCreate finds
 * the views, reads the Intent and creates the handler, inflates the footer, then sets the
 * listeners and requests page 1 through a Bundle passed to service.getFileList. Initial and
 * next-page success messages put the page in pageData and call onListLoaded, which appends it to
 * fileList. A search result clears the list and restarts with the keyword, and savedPosition keeps
 * the scroll position across pause and resume.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.HuDongPlatformFileAdapter;
import com.eldero.model.blf.HuDongPlatformService;
import com.eldero.model.entity.HuDongPlatformFileEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class LeaderMailboxList extends BaseActivity {
	private Button backButton;  				/**返回 	*/
	private Button searchButton;				/**搜索按钮*/
	ListView listView;							/**文档列表*/
	private Handler handler;
	private String keyword;
	View footView; 								/**文档列表底部*/
	TextView footText;							/**底部加载更多*/
	ProgressBar footProgress;					/** 加载中进度条 */
	ArrayList<HuDongPlatformFileEntity> pageData;
	private HuDongPlatformFileAdapter adapter;
	private int savedPosition;

	/** 表示从私人信箱进来还是从公共信箱进来 --判断需要传的参数*/
	private String from;
	/** 登录账号和密码 */
	private String logId;
	private String logPwd;
	private int startPage = 1;			/**	开始页数*/
	int totalCount;
	private HuDongPlatformService service;


	RelativeLayout progressLayout;
	ProgressBar progressBar;
	/**文档数据*/
	ArrayList<HuDongPlatformFileEntity> fileList=new ArrayList<HuDongPlatformFileEntity>();
	private int pageNumber=1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailboxlist);
		LeaderMailbox.canClick=true;
		findViews();
		readIntentData();
		initFooter();
		setupAndLoad();
	}

	/**控件初始化*/
	private void findViews(){
		backButton=(Button)findViewById(R.id.back);
		searchButton=(Button)findViewById(R.id.search);
		listView=(ListView)findViewById(R.id.leadermailbox_infolist);
		progressLayout=(RelativeLayout)findViewById(R.id.content_proRelLayout);
		progressBar=(ProgressBar)findViewById(R.id.content_progressbarloading);
		listView.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		
	}

	/**读取intent里面的参数*/
	private void readIntentData(){
		SharedPreferences sp = getSharedPreferences("user",MODE_PRIVATE);
		Intent intent=getIntent();
		from=intent.getStringExtra("from");
		// logId is read from the "user" preferences, while logPwd comes from the Intent's "logpwd"
		// extra.
		logId=sp.getString("userAccount","");
		logPwd=intent.getStringExtra("logpwd");
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case HuDongPlatformService.HUDONGPLATFORM_INITIAL_SUCCESS:
					pageData=(ArrayList<HuDongPlatformFileEntity>) msg.obj;
					// totalCount is set only on the initial load, from arg1.
					totalCount=msg.arg1;
					listView.setVisibility(View.VISIBLE);
					progressLayout.setVisibility(View.GONE);
					// 222 means the initial load and 223 means a next page; both append pageData
					// to fileList.
					onListLoaded(222);
					break;
				case HuDongPlatformService.HUDONGPLATFORM_LOAD_NEXTPAGE_SUCCESS:
					pageData=(ArrayList<HuDongPlatformFileEntity>) msg.obj;
					onListLoaded(223);
					break;
				}
			}
		};
	}
	
	/**处理列表加载与刷新逻辑（由handler循环加载调用）
	 * @param requestMode*/
	final void onListLoaded(int requestMode){
		switch (requestMode) {
		case 222://初次加载文档列表，或者初次获取当前用户的办件列表--------私人信箱时用到
			fileList.addAll(pageData);
			if(fileList.size()==0){
				Toast.makeText(LeaderMailboxList.this, "办件列表为空！", Toast.LENGTH_SHORT).show();
			}
			/** 防止过多调用新的adapter而导致的内存消耗过大*/
			if (fileList.size()>15){
				adapter.notifyDataSetChanged();
			}else {
				adapter=new HuDongPlatformFileAdapter(LeaderMailboxList.this, fileList);
				listView.setAdapter(adapter);
			}
			break;
		case 223://向新添加的数据（一页）里面添加进来  
			fileList.addAll(pageData);
			if(fileList.size()==0){
				Toast.makeText(LeaderMailboxList.this, "办件列表为空！", Toast.LENGTH_SHORT).show();
			}
			if (fileList.size()>15){//防止过多创建adapter
				adapter.notifyDataSetChanged();
			}else {
				adapter=new HuDongPlatformFileAdapter(LeaderMailboxList.this, fileList);
				listView.setAdapter(adapter);
			}
			break;
		}
	}

	/**初始化监听器及服务及请求*/
	private void setupAndLoad(){
		/** 后退按钮监听 */
		backButton.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
					finish();
			}
		});
		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(LeaderMailboxList.this,LeaderMailboxlistSearch.class);
				startActivityForResult(intent, 0);
			}
		});
		/** 列表点击监听*/
		listView.setOnItemClickListener(itemClickListener);

		service=new HuDongPlatformService(LeaderMailboxList.this, new LeaderMailboxListHandler(this));
		Bundle bundle=new Bundle();
		bundle.putString("sysid", "1");
		// keyword is still null here; only a search result sets it.
		bundle.putString("pagenum", String.valueOf(pageNumber));
		bundle.putString("num", "");
		bundle.putString("logid", logId);
		bundle.putString("pwd", logPwd);
		bundle.putString("from", from);
		bundle.putString("keyword", keyword);
		service.getFileList(bundle);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 35 comes back from the search screen, and data must be present. The list is cleared and
		// pageNumber is reset to 1 so later "load more" requests continue from page 2 of the new
		// search.
		if(resultCode==35){
			listView.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			keyword=data.getStringExtra("keyword");
			fileList.clear();
			pageNumber=1;
			Bundle bundle=new Bundle();
			bundle.putString("sysid", "1");
			bundle.putString("pagenum", "1");
			bundle.putString("num", "");
			bundle.putString("logid", logId);
			bundle.putString("pwd", logPwd);
			bundle.putString("from", from);
			bundle.putString("keyword", keyword);
			service.getFileList(bundle);
		}
			// onActivityResult runs before onResume, so the stored position is applied by the
			// selection in onResume.
			if(resultCode==333){
				  savedPosition=data.getIntExtra("position",0);
				}
	}

	@Override
	protected void onResume() {
		super.onResume();
		listView.setSelection(savedPosition);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved here and restored in onResume, so returning from a letter keeps the scroll
		// position.
		savedPosition = listView.getFirstVisiblePosition();

	}
	

	/**   listViey列表item的单击事件*/
	private OnItemClickListener itemClickListener=new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions at or beyond fileList.size() are ignored; the whole list and the position
			// are passed so the content screen can pick the entry.
			if(position<fileList.size()){
				Intent intent=new Intent(LeaderMailboxList.this,LeaderMailboxContent.class);
				intent.putExtra("from", "list");/**这是点击listview列表后进入的，直接显示，不用点查看那个按钮,这里传入这个由来区别数据来源，虽然这里不用上面的Chaxun*/
				intent.putExtra("fileList", fileList);
				intent.putExtra("position", position);
				startActivityForResult(intent, 0);
				return;
			}
		}
	};

	
	/**载入更多布局*/
	private void initFooter(){
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footProgress = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		footText = (TextView) footView.findViewById(R.id.footTV01);
		footView.setVisibility(View.VISIBLE);
		/**载入更多监听事件*/
		footView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spinner replaces the text while the next page is requested.
				footProgress.setVisibility(View.VISIBLE);
				footText.setVisibility(View.GONE);
			   loadNextPage();
			}
		});
	}
	
	/**请求更多服务*/
	final void loadNextPage(){
		// Raised before the request, so after the first page it asks for page 2 with the current
		// keyword, which continues any active search.
		pageNumber+=1;
		Bundle bundle=new Bundle();
		bundle.putString("sysid", "1");
		bundle.putString("pagenum", String.valueOf(pageNumber));
		bundle.putString("num", "");
		bundle.putString("logid", logId);
		bundle.putString("pwd", logPwd);
		bundle.putString("from", from);
		bundle.putString("keyword", keyword);
		service.getFileList(bundle);
	}

}
