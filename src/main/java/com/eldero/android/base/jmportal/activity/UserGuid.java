/*
 * Full-screen guide that pages through four help images in a ViewPager. onCreate reads the first
 * flag from the Weimenhui preferences before onDestroy clears it, so only a launch before the
 * guide was ever closed sees firstLaunch true. The tab extra goes to GuidePageChangeListener and
 * also decides what the back key does.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.eldero.android.base.jmportal.activity.helper.BackKeyHandler;
import com.eldero.android.base.jmportal.adapter.GuidePagerAdapter;
import com.eldero.android.base.jmportal.listener.GuidePageChangeListener;
import com.eldero.zjws.activity.R;

/**
 * 
 * @desc 新功能介绍引导页面
 */
public class UserGuid extends BaseActivity {

	private int[] guideImages = new int[] { R.drawable.help3, R.drawable.help4,
			R.drawable.help5, R.drawable.help6 };
	private ViewPager pager;
	private GuidePagerAdapter guideAdapter;
	private SharedPreferences prefs;
	private boolean firstLaunch;
	private String tab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.userguid);
		prefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		// Defaults to true when the key was never written, which marks the first launch.
		firstLaunch = prefs.getBoolean("first", true);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// commit() writes synchronously; once the guide has been closed, every later launch reads
		// first as false. A rotation keeps the flag for the recreated guide.
		if (!isChangingConfigurations()) {
			prefs.edit().putBoolean("first", false).commit();
		}
		super.onDestroy();
	}

	public void initViews() {
		 tab = getIntent().getStringExtra("tab");
		pager = (ViewPager) findViewById(R.id.viewpagerLayout);
		guideAdapter = new GuidePagerAdapter(getApplicationContext(), guideImages);
		pager.setAdapter(guideAdapter);
		pager.setOnPageChangeListener(new GuidePageChangeListener(this, guideImages, pager,tab));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Here the back key is left to BackKeyHandler and the method returns false, so the
			// super call below is skipped.
			if ("UserGuid".equals(tab)) {// 点击版本更新中查看帮助
				new BackKeyHandler(this).handle();
				return false;
			}
			Intent intent = new Intent();
			// On a first launch back leads on to HometabActivity; otherwise it only closes the
			// guide, returning to the screen that opened it.
			if (firstLaunch) {
				intent.setClass(UserGuid.this, HometabActivity.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
