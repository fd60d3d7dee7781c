/*
 * Shows a pull-to-refresh, paged list of info entries for one resource passed in the launching
 * intent. onCreate binds views, initData reads the intent and builds the message handler and the
 * InfoListService that uses it, and loadFirstPage fills the list from the service before starting
 * a GetInfo1 request for page 1. refreshList, appendPage, loadNextPage and reloadFromNetwork are
 * package-visible and share page, lastKey, lastTopId and the footer view, which together decide
 * what the next GetInfo1 asks for. The footer row is shown only while the list is non-empty and
 * ParserSceneModelInfoList.isNext is true.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.InfoListAdapter;
import com.eldero.android.base.jmportal.listener.ActionClickListener;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.dataparser.ParserSceneModelInfoList;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class SceneModelInfolist extends BaseActivity {
    private Button backButton;
    PushRefreshListView infoListView;
    ArrayList<InfoEntity> infoList;
    private ArrayList<InfoEntity> newInfoList;
    ResourceEntity resource;
    private Handler handler;
    private View footView;
    TextView footTextView;
    ProgressBar footProgressBar;
    /**
     * loadNextPage sets loadingMore before its request, and loadFirstPage and reloadFromNetwork
     * set refreshing before theirs; both fields are package-visible.
     */
    boolean loadingMore;
    boolean refreshing;
    private InfoListService infoService;
    private InfoListAdapter infoAdapter;
    String resId, infoType;
    private String lastKey;
    private String lastTopId;
    /**
     * Index of the first visible row, saved in onPause and restored in onResume; onActivityResult
     * may overwrite it with a returned position before onResume applies it.
     */
    private int scrollPosition;
    private TextView titleView;
    private String contentType;
    int page = 1;// 加载的第几页
    /**
     * Always 1 here; the synchronous getInfoList reads in loadFirstPage and refreshList use it,
     * while appendPage and the network requests use page.
     */
    private int initialPage = 1;

    private OnItemClickListener itemClickListener = new InfolistItemClickListener(this);
    private PushRefreshListView.OnRefreshListener refreshListener = new RefreshListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenemodelinfolist);

        // The order matters: initData needs the views found by initViews, and loadFirstPage needs
        // the service, footer and resId that initData sets up.
        initViews();
        initData();
        loadFirstPage();
    }

    public void initViews() {
        backButton = (Button) findViewById(R.id.back);
        infoListView = (PushRefreshListView) findViewById(R.id.infolist);
        titleView = (TextView) findViewById(R.id.title);

    }

    @Override
    protected void onResume() {
        super.onResume();
        infoListView.setSelection(scrollPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scrollPosition = infoListView.getFirstVisiblePosition();
    }

    public void initData() {
        initFootView();
        // initFootView must run before loadFirstPage adds the footer, and loadIntentExtras must
        // run before resource is read below.
        loadIntentExtras();

        // 1.1.不显示列表背景色
        infoListView.setCacheColorHint(0);
        // 1.2.初始化定义数组
        infoList = new ArrayList<InfoEntity>();
        // 1.3.初始化事件对象
        handler = new InfolistMessageHandler(SceneModelInfolist.this);
        // 2.将标题属性传递过来
        String title = resource.getVc_resname();

        // Titles longer than 12 characters are cut to their first 12, e.g. a 15-character name
        // keeps characters 0 to 11; shorter names pass unchanged.
        if (title.length() > 12) {
            title = title.substring(0, 12);
        }
        titleView.setText(title);
        // 3.初始化LIST服务
        infoService = new InfoListService(handler);
        // 4.返回按钮单击事件
        backButton.setOnClickListener(new ActionClickListener("backfinsh", SceneModelInfolist.this, null));

        infoListView.setOnItemClickListener(itemClickListener);
        infoListView.setonRefreshListener(refreshListener);

    }

    private void loadFirstPage() {

        page = 1;// 从第一页开始加载
        // Synchronous read of page initialPage, shown at once before the network answer; the
        // returned list is handed to the adapter, and later methods clear and refill that same
        // instance.
        infoList = infoService.getInfoList(resId, 0, initialPage, "r");
        infoAdapter = new InfoListAdapter(SceneModelInfolist.this, infoList, contentType);
        infoListView.addFooterView(footView);// 若使用setAdapter方法,则必须在之前添加foot,否则会出现闪退(Only the
        // original adapter...)的现象
        // 将数据List展现在ListView上面
        infoListView.setAdapter(infoAdapter);
        // Removing the footer straight after setAdapter hides it at first, while later
        // addFooterView calls still work because the adapter was set with a footer present.
        infoListView.removeFooterView(footView);

        if (infoList.size() > 0 && ParserSceneModelInfoList.isNext) {
            // The key and top id of the first, newest entry are what the page-1 GetInfo1 request
            // sends, and Infolist.latestKey gets the same key; with no entries or no further pages
            // both fields are reset to empty strings.
            lastKey = infoList.get(0).getKey();// 记录最新一条信息的key
            Infolist.latestKey = infoList.get(0).getKey();
            lastTopId = infoList.get(0).getTopId();
            footTextView.setVisibility(View.VISIBLE);
            footProgressBar.setVisibility(View.GONE);
            infoListView.addFooterView(footView);
        } else {
            lastKey = "";
            lastTopId = "";
            infoListView.removeFooterView(footView);
        }

        infoListView.startRefreshing();

        // 先判断是否有网络
        if (!com.eldero.platform.util.NetworkUtil.isNetworkAvailable(SceneModelInfolist.this)) {
            infoListView.onRefreshComplete();
            Toast.makeText(SceneModelInfolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
        }
        refreshing = true;
        // For page 1 the order id argument is empty; loadNextPage instead passes the order id, key
        // and top id of the last entry.
        infoService.new GetInfo1(resId, "", "", lastKey, lastTopId, 0, page, "r").execute();
    }

    final void refreshList() {
        // clear and addAll change the list instance the adapter was given rather than replacing
        // it, so notifyDataSetChanged shows the new contents.
        infoList.clear();
        newInfoList = infoService.getInfoList(resId, 0, initialPage, "r");
        infoList.addAll(newInfoList);
        infoAdapter.notifyDataSetChanged();

        infoListView.removeFooterView(footView);

        if (infoList.size() > 0 && ParserSceneModelInfoList.isNext) {
            lastKey = infoList.get(0).getKey();// 记录最新一条信息的key
            Infolist.latestKey = infoList.get(0).getKey();
            lastTopId = infoList.get(0).getTopId();
            footTextView.setVisibility(View.VISIBLE);
            footProgressBar.setVisibility(View.GONE);
            infoListView.addFooterView(footView);
        } else {
            lastKey = "";
            lastTopId = "";
            infoListView.removeFooterView(footView);
        }

    }

    /**
     * 用于添加新加载一页的列表内容
     */
    final void appendPage() {
        // Reads the page number that loadNextPage already advanced, e.g. page 2 after the first
        // load, and appends it after the existing rows.
        newInfoList = infoService.getInfoList(resId, 0, page, "r");
        int pageSize = newInfoList.size();
        infoList.addAll(newInfoList);
        infoAdapter.notifyDataSetChanged();

        infoListView.removeFooterView(footView);

        // Only the size of the new page is tested, so an empty page hides the footer; lastKey
        // still comes from the first entry of the whole list, not from the appended rows.
        if (pageSize > 0 && ParserSceneModelInfoList.isNext) {
            lastKey = infoList.get(0).getKey();// 记录最新一条信息的key
            Infolist.latestKey = infoList.get(0).getKey();
            lastTopId = infoList.get(0).getTopId();
            footTextView.setVisibility(View.VISIBLE);
            footProgressBar.setVisibility(View.GONE);
            infoListView.addFooterView(footView);
            // Re-enables clicks on the footer, whose listener is the ShowListClickListener set in
            // initFootView.
            footView.setClickable(true);
        } else {
            lastKey = "";
            lastTopId = "";
            infoListView.removeFooterView(footView);
        }

    }

    private void initFootView() {

        // Inflated without a parent; this one view is added to and removed from the list as the
        // footer many times.
        footView = LayoutInflater.from(this).inflate(R.layout.footview, null);

        footProgressBar = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
        footTextView = (TextView) footView.findViewById(R.id.footTV01);

        footView.setOnClickListener(new ShowListClickListener(SceneModelInfolist.this));
    }

    /**
     * Precondition: infoList must be non-empty, because the last entry's order id, key and top id
     * anchor the request; on an empty list get(-1) throws. page is incremented first, so after
     * page 1 the request asks for page 2.
     */
    final void loadNextPage() {
        loadingMore = true;
        page++;

        infoService
                .new GetInfo1(resId, "", infoList.get(infoList.size() - 1).getOrderid(), infoList.get(infoList.size() - 1).getKey(),
                infoList.get(infoList.size() - 1).getTopId(), 0, page, "r").execute();
    }

    /**
     * 读取Intent中扩展的数据
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();

        // The resEntity extra is required, because resource is dereferenced straight away. resId
        // is the resource id as a string, e.g. id 7 becomes "7".
        resource = (ResourceEntity) intent.getSerializableExtra("resEntity");
        resId = String.valueOf(resource.getI_id());

        infoType = String.valueOf(resource.getInfotype());

        contentType = resource.getVc_contenttype();

    }

    /**
     * Resets to page 1 and requests entries using the lastKey and lastTopId recorded by the last
     * load; when offline it clears refreshing and stops the spinner instead.
     */
    final void reloadFromNetwork() {
        page = 1;
        if (com.eldero.platform.util.NetworkUtil.isNetworkAvailable(SceneModelInfolist.this)) {

            refreshing = true;
            infoListView.startRefreshing();
            infoService.new GetInfo1(resId, "", "", lastKey, lastTopId, 0, page, "r").execute();

        } else {
            refreshing = false;
            Toast.makeText(SceneModelInfolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
            infoListView.onRefreshComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only result code 0X21 carries a list back; every other result goes straight to super.
    	if (resultCode == 0X21) {
    		if (data != null) {
    			ArrayList<InfoEntity> list = (ArrayList<InfoEntity>) data.getSerializableExtra("infolist");
    			// page keeps its current value when there is no count extra; position defaults to
    			// 0 and is applied by onResume, which runs after this callback.
    			page=data.getIntExtra("count", page);
    			scrollPosition = data.getIntExtra("position", 0);
    			infoList.clear();
    			infoList.addAll(list);
    			infoAdapter.notifyDataSetChanged();
    			
    			// The footer is only ever removed here, never added, so when more pages remain the
    			// footer keeps whatever state it had.
    			if (!ParserSceneModelInfoList.isNext)
    				infoListView.removeFooterView(footView);
    		}
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }

}
