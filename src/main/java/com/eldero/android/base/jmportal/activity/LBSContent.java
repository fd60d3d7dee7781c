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
	ArrayList<Boolean> readFlags;
	CollectionService collectionService = new CollectionService();
	Handler messageHandler;
	InfoListService infoService;
	/** 栏目id（"resids"） */
	String startPos;
	/** 已加载到的列表页数（"count"） */
	int pageSize;
	int articleCount;
	int newCount;
	boolean hasMore = true;
	boolean loadReady;
	/** 正文加载中的进度条和遮罩 */
	View leftArrow, rightArrow;
	View linkButton;
	String currentTitle;
	int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		startPos = getIntent().getStringExtra("resids");
		// 下一页由本页加载，不交给文章阅读页
		getIntent().removeExtra("resids");
		super.onCreate(savedInstanceState);
		articles = infoList;
		readFlags = loadedFlags;
		articleCount = articles.size();
		pageSize = getIntent().getIntExtra("count", 1);
		messageHandler = new LbsContentHandler(this);
		infoService = new InfoListService(messageHandler);
		leftArrow = findViewById(R.id.content_progressbarloading);
		rightArrow = findViewById(R.id.content_proRelLayout);
		linkButton = findViewById(R.id.content_oritext);
		collectButton.setOnClickListener(new LbsCollectClickListener(this));
		findViewById(R.id.font_set).setOnClickListener(new LbsFontSizeListener(this));
		rightArrow.setOnClickListener(new LbsRetryClickListener(this));
		LbsPageChangeListener pageListener = new LbsPageChangeListener(this);
		viewPager.setOnPageChangeListener(pageListener);
		loadReady = true;
		pageListener.onPageSelected(viewPager.getCurrentItem());
	}

	/** 加载列表的下一页，结果由 LbsContentHandler 的 456 追加 */
	void loadMore() {
		loadReady = false;
		pageNo = ++pageSize;
		InfoEntity last = articles.get(articles.size() - 1);
		infoService.new GetInfo1(startPos, "", last.getOrderid(), last.getKey(), last.getTopId(), 1, pageSize, "r").execute();
	}

	/** 点击加载：重建页面，当前文章重新取正文 */
	void loadData(boolean more, Object tag) {
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex);
	}
}
