/*
 * Builds a tab host with four tabs, each running an embedded activity from its Intent. addTab
 * gives each tab a tag and a label string, and the tabs appear in the order they are added.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.eldero.zjws.activity.R;

/**
 * 主界面：首页、资源订阅、广场、设置四个标签页。
 */
public class HometabActivity extends TabActivity {

	/** 广场页面 */
	static final String SQUARE_URL = "http://www.portal.example/jact/front/front_square";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		addTab(tabHost, "home", R.string.tab_home, new Intent(this, HomeActivity.class));
		// The "from" extra set to "homeTab" tells ResourceSub which screen opened it.
		addTab(tabHost, "ressub", R.string.tab_ressub, new Intent(this, ResourceSub.class).putExtra("from", "homeTab"));
		// Square receives its page address and its title through extras, not from its own fields.
		addTab(tabHost, "square", R.string.tab_square,
				new Intent(this, Square.class).putExtra("url", SQUARE_URL).putExtra("title", getString(R.string.tab_square)));
		addTab(tabHost, "setting", R.string.tab_setting, new Intent(this, Setting.class));
	}

	/**
	 * Wraps the TabHost spec chain so each tab is built from a tag, a string resource id for the
	 * indicator, and the Intent whose activity fills the tab.
	 */
	private void addTab(TabHost tabHost, String tag, int label, Intent intent) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label)).setContent(intent));
	}
}
