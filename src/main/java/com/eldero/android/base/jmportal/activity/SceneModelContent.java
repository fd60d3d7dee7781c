/*
 * Extends the article reader for scene lists. onCreate rewrites the intent before the parent's
 * onCreate reads it, then copies the parent's page number, position, list size and loaded flags
 * and puts its own back and page-change listeners in place. loadMore asks for the next page, keyed
 * on the last article's order id, key and top id, and ContentLoadHandler receives the result.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.model.blf.InfoListService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 场景文章阅读：在文章阅读页上换用场景的翻页和返回监听，显示的文章记为已读，滑到最后一篇时加载场景列表的下一页；
 * 返回时把列表、页数和位置交回场景列表（结果码33）。
 */
public class SceneModelContent extends Content {
	View loadingProgress;
	View loadingHint;
	InfoListService infoListService;
	ArrayList<InfoEntity> newInfoList;
	/** 与 infoList 一一对应：该页正文是否已加载 */
	ArrayList<Boolean> pageLoaded;
	String resId;
	int page;
	int currentPosition;
	int totalCount;
	int newCount;
	boolean hasMore = true;
	boolean loadComplete = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// resids is read before it is removed below.
		resId = intent.getStringExtra("resids");
		// 下一页由本页加载，不交给文章阅读页；文章阅读页按"positon"和"channelType"取位置和类型
		intent.removeExtra("resids");
		// position defaults to 0 when absent.
		intent.putExtra("positon", intent.getIntExtra("position", 0));
		intent.putExtra("channelType", intent.getStringExtra("infoType"));
		// The parent's onCreate has to come after the extras are rewritten and before the fields
		// it sets are copied.
		super.onCreate(savedInstanceState);
		// pageLoaded refers to the parent's loadedFlags list itself, not a copy, so both see the
		// same flags.
		pageLoaded = loadedFlags;
		page = pageNo;
		currentPosition = viewPager.getCurrentItem();
		totalCount = infoList.size();
		loadingProgress = findViewById(R.id.content_progressbarloading);
		loadingHint = findViewById(R.id.content_proRelLayout);
		infoListService = new InfoListService(new ContentLoadHandler(this));
		findViewById(R.id.content_back).setOnClickListener(new ReturnResultListener(this));
		ContentPageChangeListener pageChangeListener = new ContentPageChangeListener(this);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Setting a listener does not fire for the page already shown, so it is called by hand for
		// the first article.
		pageChangeListener.onPageSelected(currentPosition);
	}

	/** 加载场景列表的下一页，结果由 ContentLoadHandler 的 456 追加 */
	void loadMore() {
		loadComplete = false;
		// page and the parent's pageNo advance together: from page 1 both become 2.
		pageNo = ++page;
		// infoList must not be empty here.
		InfoEntity last = infoList.get(infoList.size() - 1);
		infoListService.new GetInfo1(resId, "", last.getOrderid(), last.getKey(), last.getTopId(), 0, page, "r").execute();
	}
}
