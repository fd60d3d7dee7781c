/*
 * Shows offline entries one per page in a ViewPager, with share, collect, original-link, back and
 * font buttons wired to listener objects. readIntent chooses the data: push entries converted to
 * OffLineInfoEntity when "from" is "infoPushContent", otherwise the shared
 * OffLineInfolist.infoList. initPager then builds the handler, service and adapter, jumps to the
 * starting index and reports that page once by hand. On back, the list, page count and start
 * position are handed to OffLineInfolist under result code 33.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareAllGird;

import com.eldero.android.base.jmportal.activity.helper.ContentPageHelper;
import com.eldero.android.base.jmportal.activity.util.ImagePathHelper;
import com.eldero.android.base.jmportal.adapter.OfflineContentPagerAdapter;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.blf.OffLineInfoListService;
import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.model.entity.PushListEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineContent extends Activity implements View.OnTouchListener {

	private ImageView fontImage, backImage;
	private ImageView shareButton;
	ImageView collectButton, originalButton;
	private RelativeLayout commentButton;
	private TextView commentNumView;
	private ImageView commentImage;
	RelativeLayout progressLayout;
	ProgressBar loadingBar;

	private GestureDetector gestureDetector;
	OffLineInfoListService listService;
	ViewPager contentPager; // 主内容页面
	private int weiboType;

	String fromSource; // 来源标志
	private String sorts;
	OfflineContentPagerAdapter pagerAdapter;

	/**
	 * In the non-push case this is the same object as OffLineInfolist.infoList, so changes are
	 * visible to the list screen.
	 */
	ArrayList<OffLineInfoEntity> infoList;
	ArrayList<OffLineInfoEntity> pendingList;

	/**
	 * Holds the resource id of the entry shown when initPager runs.
	 */
	int scrollStateCount;
	String sourceTag;
	/**
	 * Set to the entry count in both branches of readIntent, except push lists that are not from
	 * "newsList".
	 */
	int totalCount; // 可移动的上限
	private int initialIndex; // 首次打开的索引
	int pageSize;
	String resIds; // 资源ids
	int pageNumber;
	int startPosition;
	String currentResId;

	ContentPageHelper pageHelper;

	Boolean flagShown = true;
	boolean allowSwipe = true;

	/**
	 * One false flag per entry is added before the adapter is built, and the adapter receives the
	 * list.
	 */
	ArrayList<Boolean> loadedFlags = new ArrayList<Boolean>(); // 判断图片是否加载完成
	boolean isSharing = false;
	private ViewPager.OnPageChangeListener pageChangeListener = new OfflineContentPageListener(this);
	private View.OnClickListener shareClickListener = new OfflineContentClickListener(this);
	private View.OnClickListener collectClickListener = new OfflineContentCollectClickListener(this);// 收藏按钮监听
	private View.OnClickListener originalClickListener = new OfflineContentLinkClickListener(this);// 原文按钮监听
	private View.OnClickListener backClickListener = new OfflineContentBackClickListener(this);
	private View.OnClickListener fontClickListener = new OfflineContentFontClickListener(this);// 字体设置监听
	private GestureDetector.SimpleOnGestureListener gestureListener = new ContentGestureListener(this);
	CollectionService collectService;
	int pageState = 0;
	Handler pageHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		initViews(); // 初始化视图

		initPager(); // 读取之前查看的新闻页面

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity is reused here, so views are rebuilt, and setIntent must come before
		// initPager because readIntent reads getIntent.
		setContentView(R.layout.content);
		setIntent(intent);

		initViews(); // 初始化视图

		initPager(); // 读取之前查看的新闻页面
	}

	public void initViews() {
		System.out.println("zoule OfflineContent");
		commentNumView = (TextView) findViewById(R.id.comment_num);

		gestureDetector = new GestureDetector(gestureListener); // 实例化手势监听器

		shareButton = (ImageView) findViewById(R.id.content_share); // 分享按钮
		collectButton = (ImageView) findViewById(R.id.content_collect); // 收藏按钮
		originalButton = (ImageView) findViewById(R.id.content_oritext); // 原文按钮
		backImage = (ImageView) findViewById(R.id.content_back); // 后退按钮
		fontImage = (ImageView) findViewById(R.id.font_set); // 字体大小

		commentImage = (ImageView) findViewById(R.id.content_comment); // 评论按钮
		commentButton = (RelativeLayout) findViewById(R.id.comment_button_num);
		contentPager = (ViewPager) findViewById(R.id.viewpager);

		progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		loadingBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
		collectService = new CollectionService();
	}

	public void initPager() {

		pageHandler = new OfflineContentHandler(this);
		listService = new OffLineInfoListService(pageHandler);
		readIntent();
		// Before the adapter is set, getCurrentItem is 0, so this reads entry 0 and requires a
		// non-empty list.
		scrollStateCount = infoList.get(contentPager.getCurrentItem()).getI_inforesourceid();

		pageHelper = new ContentPageHelper(this, contentPager, "OfflineContent");
		HashMap<String, View> pbLayouts = new HashMap<String, View>();

		pbLayouts.put("progress", loadingBar);
		pbLayouts.put("relativeback", progressLayout);

		// Passes weiboType and the source to the pager adapter.
		Bundle extras = new Bundle();
		extras.putInt("weibotype", weiboType);

		extras.putString("from", fromSource);

		for (int i = 0; i < infoList.size(); i++) {
			loadedFlags.add(false);
		}

		pagerAdapter = new OfflineContentPagerAdapter(infoList, contentPager, this, pageHelper, pbLayouts, loadedFlags, extras);

		contentPager.setAdapter(pagerAdapter);
		// setCurrentItem comes after setAdapter so that the index refers to the adapter's pages.
		contentPager.setCurrentItem(initialIndex);
		shareButton.setOnClickListener(shareClickListener);
		collectButton.setOnClickListener(collectClickListener);
		originalButton.setOnClickListener(originalClickListener);
		backImage.setOnClickListener(backClickListener);

		contentPager.setOnPageChangeListener(pageChangeListener);
		// Setting a listener does not report the page already shown, so the first page is
		// announced by hand.
		pageChangeListener.onPageSelected(contentPager.getCurrentItem());

		fontImage.setOnClickListener(fontClickListener);

		if (fromSource.equals("weibo")) {

			int count = OffLineInfolist.sourceCount;

		}

	}

	private void readIntent() {
		Intent intent = getIntent();
		fromSource = intent.getStringExtra("from");

		// Push content builds its list from the "pushInfolist" extra, as Content does.
		if (fromSource.equals("infoPushContent")) { // 判断来源是推送，还是首页列表
			String from = intent.getStringExtra("from_flag");
			infoList = new ArrayList<OffLineInfoEntity>();
			// Requires the "pushInfolist" extra; only id, title, subtext, time and URL are copied,
			// and the other entity fields keep their defaults.
			for (PushListEntity push : (ArrayList<PushListEntity>) intent.getSerializableExtra("pushInfolist")) {
				OffLineInfoEntity entity = new OffLineInfoEntity();
				entity.setI_id(push.getInfoId());
				entity.setVc_infotitle(push.getInfoTitle());
				entity.setVc_infosubtext(push.getSubtext());
				entity.setVc_infotime(push.getInfoTime());
				entity.setVc_infotitleurl(push.getInfoUrl());
				infoList.add(entity);
			}
			// Only the "newsList" flag sets the start index and total; otherwise both stay at 0.
			if ("newsList".equals(from)) {
				sorts = intent.getStringExtra("sorts");
				initialIndex = intent.getIntExtra("positon", 0);
				startPosition = initialIndex;
				totalCount = infoList.size();
			}

		} else {
			infoList = OffLineInfolist.infoList;

			// The key is read as "positon", so the sender must use the same spelling.
			initialIndex = intent.getIntExtra("positon", 0); // 获取position
			startPosition = initialIndex;

			// Weibo content hides the original-text button; all other sources show the collect
			// button.
			if (fromSource.equals("weibo")) {
				originalButton.setVisibility(View.GONE);
			} else {
				collectButton.setVisibility(View.VISIBLE);
			}

			pageNumber = intent.getIntExtra("count", 0);
			resIds = intent.getStringExtra("resids");
			// weiboType defaults to 1 when the extra is absent.
			weiboType = intent.getIntExtra("weibotype", 1);

			totalCount = infoList.size();
		}

	}

	final void share(boolean silent, String platform) {

		Intent data = buildShareIntent(silent, platform);

		new ShareAllGird(this).show(data);

	}

	/**
	 * Builds share data from the page currently shown; when the entry has no title URL but its
	 * picture yields a non-empty image URL, that image URL is used as titleUrl instead.
	 */
	private Intent buildShareIntent(boolean silent, String platform) {
		OffLineInfoEntity offLineInfoEntity = infoList.get(contentPager.getCurrentItem());
		Intent data = new Intent();

		data.putExtra("notif_icon", R.drawable.logo); // 通知栏图标
		data.putExtra("notif_title", getString(R.string.app_name)); // 通知栏标题

		data.putExtra("title", offLineInfoEntity.getVc_infotitle()); // 分享标题
		data.putExtra("titleUrl", offLineInfoEntity.getVc_infotitleurl()); // 分享标题
																			// 单独链接
		if ((TextUtils.isEmpty(offLineInfoEntity.getVc_infotitleurl())) && (!TextUtils.isEmpty(new ImagePathHelper().getImageUrl(offLineInfoEntity.getVc_infopic())))) {
			data.putExtra("titleUrl", new ImagePathHelper().getImageUrl(offLineInfoEntity.getVc_infopic()));
		}

		// The share text is the subtext followed directly by the title URL, with no separator.
		data.putExtra("text", offLineInfoEntity.getVc_infosubtext()
				+ offLineInfoEntity.getVc_infotitleurl());

		// Image path and URL are added only when the picture field is not the empty string.
		if (!"".equals(offLineInfoEntity.getVc_infopic())) {
			data.putExtra("imagePath", new ImagePathHelper().getImagePath(offLineInfoEntity.getVc_infopic(), String.valueOf(offLineInfoEntity.getI_inforesourceid()), offLineInfoEntity.getI_id()));
			data.putExtra("imageUrl", new ImagePathHelper().getImageUrl(offLineInfoEntity.getVc_infopic()));
		}

		// The platform extra is left out when platform is null.
		if (platform != null) {
			data.putExtra("platform", platform);
		}
		data.putExtra("silent", silent);

		return data;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = getIntent();
			intent.putExtra("result", "readok");
			// Writing the list back keeps OffLineInfolist on the same entries this screen used.
			OffLineInfolist.infoList = infoList;
			intent.putExtra("count", pageNumber);
			// Result code 33 matches the branch in OffLineInfolist.onActivityResult that restores
			// pageNo and scroll position.
			intent.putExtra("position", startPosition);
			setResult(33, intent);
			this.finish();
		}

		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// All touches go to the gesture detector, whose return value decides whether the event is
		// consumed.
		return gestureDetector.onTouchEvent(event);
	}
}
