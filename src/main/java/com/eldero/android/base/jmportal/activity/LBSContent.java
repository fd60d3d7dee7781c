/*
 * Extends Content. After Content's setup it points its own fields at the inherited article list
 * and loaded flags, and installs its own listeners for collect, font size, retry and page change.
 * loadMore asks InfoListService for the next list page, and the reply goes to LbsContentHandler.
 * loadReady is false while that request is running.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.eldero.model.blf.CollectionService;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * @desc 周边文章阅读：在文章阅读页上换用周边的翻页、收藏、字体和点击加载监听，滑到最后一篇时加载周边列表的下一页
 */
public class LBSContent extends Content {
	ArrayList<InfoEntity> articles;
	ArrayList<InfoEntity> newArticles;
	/** 与 articles 一一对应：该页正文是否已加载 */
	ArrayList<Boolean> pageLoaded;
	CollectionService collectionService = new CollectionService();
	Handler messageHandler;
	InfoListService infoService;
	/** 栏目id（"resids"） */
	String resId;
	/** 已加载到的列表页数（"count"） */
	int pageCount;
	int articleCount;
	int newCount;
	boolean hasMore = true;
	boolean loadReady;
	/** 正文加载中的进度条和遮罩 */
	View progressBar, progressLayout;
	View linkButton;
	String currentTitle;
	int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the id is read before it is removed, and it is removed before
		// super.onCreate runs.
		resId = getIntent().getStringExtra("resids");
		// 下一页由本页加载，不交给文章阅读页
		getIntent().removeExtra("resids");
		super.onCreate(savedInstanceState);
		// Both fields refer to the same lists Content filled, so changes made through them also
		// change Content's lists.
		articles = infoList;
		pageLoaded = loadedFlags;
		articleCount = articles.size();
		pageCount = getIntent().getIntExtra("count", 1);
		messageHandler = new LbsContentHandler(this);
		infoService = new InfoListService(messageHandler);
		progressBar = findViewById(R.id.content_progressbarloading);
		progressLayout = findViewById(R.id.content_proRelLayout);
		linkButton = findViewById(R.id.content_oritext);
		collectButton.setOnClickListener(new LbsCollectClickListener(this));
		findViewById(R.id.font_set).setOnClickListener(new LbsFontSizeListener(this));
		progressLayout.setOnClickListener(new LbsRetryClickListener(this));
		LbsPageChangeListener pageListener = new LbsPageChangeListener(this);
		viewPager.setOnPageChangeListener(pageListener);
		// The listener is installed after the pager was set up, so it is called once by hand for
		// the opening page, and loadReady must already be true then.
		loadReady = true;
		pageListener.onPageSelected(viewPager.getCurrentItem());
	}

	/** 加载列表的下一页，结果由 LbsContentHandler 的 456 追加 */
	void loadMore() {
		loadReady = false;
		// Raises the inherited pageNo and pageCount together: with "count" 2 the request is for
		// page 3.
		pageNo = ++pageCount;
		InfoEntity last = articles.get(articles.size() - 1);
		// Always asks for type "r" and continues after the last article's orderid, key and topId.
		infoService.new GetInfo1(resId, "", last.getOrderid(), last.getKey(), last.getTopId(), 1, pageCount, "r").execute();
	}

	/** 点击加载：重建页面，当前文章重新取正文 */
	void loadData(boolean more, Object tag) {
		// Ignores both parameters; setting the adapter again rebuilds the pages, and the pager
		// returns to currentIndex.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex);
	}
}
