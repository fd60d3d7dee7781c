/*
 * Home tab activity that shows home modules from the local database in a ViewPager and asks the
 * server for fresh modules once, in onCreate. The GetHome task reports through a HomeLoadHandler,
 * which calls showModules again. onResume also calls showModules, so the pager is rebuilt from the
 * database each time the tab returns. The same handler and the shownPics list are passed into
 * every HomePagerAdapter that showModules creates.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eldero.android.base.jmportal.adapter.HomePagerAdapter;
import com.eldero.model.blf.HomeService;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 首页标签：数据库中的首页模块，每页六个，最后一格为添加；打开时向服务器取最新的模块。
 */
public class HomeActivity extends BaseActivity {

	ViewPager pager;
	Handler handler;
	private final ArrayList<String> shownPics = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		pager = (ViewPager) findViewById(R.id.home_pager);
		findViewById(R.id.home_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, MainSearch.class));
			}
		});
		// The handler must exist before GetHome starts, because the task posts its result to it;
		// it is also handed to each pager adapter.
		handler = new HomeLoadHandler(this);
		new HomeService(handler).new GetHome(this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showModules();
	}

	/** 按数据库重建首页，停留在当前页 */
	ArrayList<HomeEntity> showModules() {
		ArrayList<HomeEntity> entities = new ChannelData(this).getHomeEntities();
		int page = pager.getCurrentItem();
		// Integer division plus one always gives at least one page, even with no entities: 0
		// entities gives 1 page, 5 gives 1, and 6 gives 2.
		int pageCount = entities.size() / 6 + 1;
		pager.setAdapter(new HomePagerAdapter(entities, this, pageCount, shownPics, handler));
		// Clamps the remembered page when modules have been removed: on page 2 with only 4
		// entities left, pageCount is 1 and min(2, 0) gives page 0.
		pager.setCurrentItem(Math.min(page, pageCount - 1));
		return entities;
	}
}
