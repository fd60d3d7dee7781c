/*
 * Grid screen for a home resource's child resources. onCreate reads the required homeEntity extra,
 * seeds the title stack with its name, and starts a GetSonCate task for its id. Both services
 * report to one SceneMessageHandler, and grid taps and the back button go to listeners that each
 * hold this activity. The stacks and lists are package-visible fields holding the navigation
 * state.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.SceneModelAdapter;
import com.eldero.model.blf.HomeService;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景模式：一个首页资源的子资源宫格，逐级进入，返回逐级退出。
 */
public class SceneModel extends BaseActivity {
	TextView titleText;
	GridView gridView;
	SceneModelAdapter adapter;
	InfoListService infoListService;
	HomeService homeService;
	ResourceData resourceService;

	ResourceEntity selectedResource;
	int selectedResId;
	/**
	 * Resources shown in the grid now.
	 */
	ArrayList<ResourceEntity> currentList = new ArrayList<ResourceEntity>();
	ArrayList<ResourceEntity> sonList;
	ArrayList<ResourceEntity> previousList;

	/**
	 * Titles of the levels entered, starting with the home entity's name.
	 */
	ArrayList<String> titleStack = new ArrayList<String>();
	ArrayList<ArrayList<ResourceEntity>> listStack = new ArrayList<ArrayList<ResourceEntity>>();
	/**
	 * Grid item views showing a progress view while their level loads; restoreItemViews turns them
	 * back.
	 */
	ArrayList<View> loadingItems = new ArrayList<View>();
	/**
	 * Each started GetSonCate is recorded here, starting with the one onCreate starts.
	 */
	List<HomeService.GetSonCate> sonCateTasks = new ArrayList<HomeService.GetSonCate>();
	List<AsyncTask<?, ?, ?>> pendingTasks = new ArrayList<AsyncTask<?, ?, ?>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenemodel);
		titleText = (TextView) findViewById(R.id.title);
		gridView = (GridView) findViewById(R.id.scenemodel_grid);
		Button backButton = (Button) findViewById(R.id.back);

		SceneMessageHandler handler = new SceneMessageHandler(this);
		infoListService = new InfoListService(handler);
		homeService = new HomeService(handler);
		resourceService = new ResourceData(this);

		// A missing homeEntity extra gives null here, and the next line then throws.
		HomeEntity homeEntity = (HomeEntity) getIntent().getSerializableExtra("homeEntity");
		titleText.setText(homeEntity.getVc_name());
		titleStack.add(homeEntity.getVc_name());
		selectedResId = homeEntity.getI_id();
		selectedResource = null;

		gridView.setOnItemClickListener(new SceneItemClickListener(this));
		backButton.setOnClickListener(new BackNavigationListener(this));

		HomeService.GetSonCate task = homeService.new GetSonCate(selectedResId);
		sonCateTasks.add(task);
		task.execute();
	}

	/** 恢复等待中的宫格项并清空队列 */
	void restoreItemViews(ArrayList<View> items) {
		for (View view : items) {
			// Swaps each item back from its progress view to its normal indicator.
			view.findViewById(R.id.scenemodel_in).setVisibility(View.VISIBLE);
			view.findViewById(R.id.scenemodel_pro).setVisibility(View.GONE);
		}
		// The list passed in is emptied, so passing loadingItems leaves no stale views for the
		// next load.
		items.clear();
	}
}
