/*
 * Pages through search results in a ViewPager whose ResultPagerAdapter makes one WebView per
 * result and fills it with article HTML fetched in an AsyncTask. articleList, pageLoadedFlags,
 * count and the views are shared with the listener and handler classes built in onCreate. loadMore
 * asks MainSearchService for the next result page, and ContentResultHandler handles the reply. The
 * back key and the back button both go through ReadOkClickListener.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareAllGird;

import com.eldero.android.base.jmportal.activity.helper.OfflineWebClient;
import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.blf.ContentService;
import com.eldero.model.blf.MainSearchService;
import com.eldero.model.entity.SearchEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 检索结果阅读：左右滑动浏览结果，滑到最后一篇时取下一页结果；收藏、评论、原文、字号、分享；
 * 返回时把结果列表和页数以"readok"交回MainSearch。
 */
public class MainsearchContent extends Activity {

	ArrayList<SearchEntity> articleList;
	ArrayList<SearchEntity> newResults;
	/**
	 * Holds one flag per article, set to true once that page's HTML or the timeout page has been
	 * loaded.
	 */
	ArrayList<Boolean> pageLoadedFlags = new ArrayList<Boolean>();
	ViewPager viewPager;
	PagerAdapter pagerAdapter;
	ImageView collectButton;
	View loadingProgress;
	View loadingText;
	private TextView commentNumView;
	/**
	 * False from loadMore until the handler finishes with the reply.
	 */
	boolean loadComplete = true;
	boolean hasMore = true;
	int totalCount;
	int newCount;
	int currentPosition;
	/** 已取到的结果页数 */
	int count;
	String currentTitle;
	private String keyword;
	Handler handler;
	CollectionService collectionService;
	/** 查询收藏状态 */
	CollectionService collectionDao;
	private MainSearchService searchService = new MainSearchService();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		Intent intent = getIntent();
		// Copied into a new list, so results added later change only this activity's list; the
		// position is read from the key "positon".
		articleList = new ArrayList<SearchEntity>((ArrayList<SearchEntity>) intent.getSerializableExtra("infolist"));
		currentPosition = intent.getIntExtra("positon", 0);
		count = intent.getIntExtra("count", 1);
		keyword = intent.getStringExtra("keyword");
		totalCount = articleList.size();
		// The flags must stay as long as articleList, because each page sets its flag by position
		// when its HTML arrives.
		for (int i = 0; i < totalCount; i++) {
			pageLoadedFlags.add(false);
		}
		handler = new ContentResultHandler(this);
		collectionService = new CollectionService();
		// Both fields refer to one CollectionService object.
		collectionDao = collectionService;
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		collectButton = (ImageView) findViewById(R.id.content_collect);
		loadingProgress = findViewById(R.id.content_progressbarloading);
		loadingText = findViewById(R.id.content_proRelLayout);
		commentNumView = (TextView) findViewById(R.id.comment_num);
		collectButton.setOnClickListener(new CollectClickListener(this));
		findViewById(R.id.content_comment).setOnClickListener(new CommentClickListener(this));
		findViewById(R.id.content_oritext).setOnClickListener(new OpenLinkClickListener(this));
		findViewById(R.id.font_set).setOnClickListener(new FontSizeClickListener(this));
		findViewById(R.id.content_share).setOnClickListener(new DebounceClickListener(this));
		findViewById(R.id.content_back).setOnClickListener(new ReadOkClickListener(this));
		pagerAdapter = new ResultPagerAdapter();
		// Order matters: adapter, starting item, listener, then a manual onPageSelected, because
		// the starting item was set before the listener could see it.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPosition);
		ArticlePageChangeListener pageListener = new ArticlePageChangeListener(this);
		viewPager.setOnPageChangeListener(pageListener);
		pageListener.onPageSelected(viewPager.getCurrentItem());
	}

	/** 取下一页检索结果，结果由handler以123接收 */
	void loadMore() {
		loadComplete = false;
		// Pre-increment: with count 1 the request is for page 2, and count stays 2.
		searchService.new KeyWord(keyword, ++count, handler).execute();
	}

	void showShare(boolean silent, String platform) {
		SearchEntity entity = articleList.get(viewPager.getCurrentItem());
		Intent data = new Intent();
		data.putExtra("notif_icon", R.drawable.logo);
		data.putExtra("notif_title", getString(R.string.app_name));
		data.putExtra("title", entity.getTitle());
		data.putExtra("titleUrl", entity.getLink());
		// The share text is the description followed directly by the link, with no separator.
		data.putExtra("text", entity.getDescription() + entity.getLink());
		if (platform != null) {
			data.putExtra("platform", platform);
		}
		data.putExtra("silent", silent);
		new ShareAllGird(this).show(data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Passing null works because ReadOkClickListener is built with this activity;
			// returning true stops the default finish.
			new ReadOkClickListener(this).onClick(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 每页一个WebView，正文从文章正文接口取得 */
	private class ResultPagerAdapter extends PagerAdapter {
		/**
		 * -1 matches no position, so the first setPrimaryItem call always fetches a count.
		 */
		private int countedPosition = -1;

		@Override
		public int getCount() {
			return articleList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final WebView web = (WebView) LayoutInflater.from(MainsearchContent.this).inflate(R.layout.contentwebview, null);
			// The 17 default matches the "size:17px" that onPostExecute replaces when a custom
			// size is set.
			web.getSettings().setDefaultFontSize(17);
			web.setWebViewClient(new OfflineWebClient(MainsearchContent.this));
			final String id = String.valueOf(articleList.get(position).getId());
			// Reads the screen width from the "mainSearch" preferences, with 320 when none is
			// stored.
			final int width = getSharedPreferences("mainSearch", MODE_PRIVATE).getInt("phoneWidth", 320);
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					return new ContentService().getAppContent2(0, id, "", width);
				}

				@Override
				protected void onPostExecute(String html) {
					// "outime" or an empty reply shows the bundled timeout page instead of the
					// article.
					if ("outime".equals(html) || "".equals(html)) {
						web.loadUrl("file:///android_asset/outime.html");
					} else {
						if (!TextUtils.isEmpty(ContentPagerAdapter.fontSize)) {
							// Applies the static ContentPagerAdapter.fontSize by replacing each
							// "size:17px" with "size:" plus that value; an empty or null value
							// keeps 17.
							html = html.replace("size:17px", "size:" + ContentPagerAdapter.fontSize);
						}
						web.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
					}
					// The flag is set for timeout pages too; the loading views are hidden only if
					// the loaded page is the one on screen.
					pageLoadedFlags.set(position, true);
					if (position == viewPager.getCurrentItem()) {
						loadingProgress.setVisibility(View.INVISIBLE);
						loadingText.setVisibility(View.INVISIBLE);
					}
				}
			}.execute();
			container.addView(web);
			return web;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/** 换到新的一篇时取它的评论数 */
		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// The pager calls this repeatedly for the same page, so the count is fetched only when
			// the position changes.
			if (position == countedPosition) {
				return;
			}
			countedPosition = position;
			showCommentNum(position);
		}
	}

	/** 后台取这一篇的评论数 */
	private void showCommentNum(int position) {
		final String title = articleList.get(position).getTitle();
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return new ContentService().getCommentNum(title);
			}

			@Override
			protected void onPostExecute(String num) {
				// A null count clears the text.
				commentNumView.setText(num == null ? "" : num);
			}
		}.execute();
	}

	/** 从评论页返回时刷新评论数 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes the count after any returning activity, whatever the request or result code.
		showCommentNum(viewPager.getCurrentItem());
	}
}
