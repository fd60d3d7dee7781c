/*
 * Article reader: a ViewPager over infoList, built either from push entries or from a passed
 * article list. Each page selection marks the article read, sets the collect icon and fetches its
 * comment count. On the last page it asks InfoListService for the next list page, and the handler
 * appends the new articles and their loadedFlags in step. The buttons act on the current article.
 * Back, by button or key, goes through back() so the caller always receives the grown list.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.ShareAllGird;

import com.eldero.android.base.jmportal.activity.helper.ContentPageHelper;
import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.blf.ContentService;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.blf.SettingService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.PushListEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文章阅读：左右滑动浏览列表中的文章，显示的文章记为已读，滑到最后一篇时加载列表的下一页；
 * 收藏、原文、分享、字号、评论；返回时把列表、页数和位置交回列表（结果码33，"readok"）。
 */
public class Content extends Activity implements View.OnTouchListener, View.OnClickListener, ViewPager.OnPageChangeListener {

	ViewPager viewPager;
	ContentPagerAdapter pagerAdapter;
	ArrayList<InfoEntity> infoList;
	/**
	 * One flag per article, matched to infoList by index and shared with ContentPagerAdapter.
	 * Every append to infoList must add the same number of false entries.
	 */
	ArrayList<Boolean> loadedFlags = new ArrayList<Boolean>();
	ImageView collectButton;
	private ImageView linkButton;
	TextView commentNumView;
	String fromSource;
	private String resIds;
	private String type;
	/**
	 * Last list page loaded. It is raised before a next-page request and lowered again by the
	 * handler if that request brings nothing.
	 */
	int pageNo;
	private int weiboType;
	/**
	 * True while a next-page request is pending, so revisiting the last page doesn't send a second
	 * one.
	 */
	private boolean loading;
	/**
	 * Cleared by message 123; after that the last page no longer triggers loading.
	 */
	private boolean hasMore = true;
	private InfoListService infoListService;
	private CollectionService collectionService = new CollectionService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		collectButton = (ImageView) findViewById(R.id.content_collect);
		linkButton = (ImageView) findViewById(R.id.content_oritext);
		commentNumView = (TextView) findViewById(R.id.comment_num);
		for (int id : new int[] { R.id.content_back, R.id.font_set, R.id.content_oritext, R.id.content_collect,
				R.id.content_share, R.id.content_comment }) {
			findViewById(id).setOnClickListener(this);
		}
		infoListService = new InfoListService(handler);

		Intent intent = getIntent();
		// A missing "from" extra becomes "other", so the later fromSource.equals calls never run
		// on null.
		fromSource = intent.getStringExtra("from") == null ? "other" : intent.getStringExtra("from");
		resIds = intent.getStringExtra("resids");
		type = intent.getStringExtra("type");
		pageNo = intent.getIntExtra("count", 1);
		weiboType = intent.getIntExtra("weibotype", 1);
		int position = intent.getIntExtra("positon", 0);
		infoList = new ArrayList<InfoEntity>();
		// Push entries become InfoEntity objects with only id, title, subtext, time and URL filled
		// in.
		if ("infoPushContent".equals(fromSource)) {
			@SuppressWarnings("unchecked")
			ArrayList<PushListEntity> pushList = (ArrayList<PushListEntity>) intent.getSerializableExtra("pushInfolist");
			for (PushListEntity push : pushList) {
				InfoEntity info = new InfoEntity();
				info.setI_id(push.getInfoId());
				info.setVc_infotitle(push.getInfoTitle());
				info.setVc_infosubtext(push.getSubtext());
				info.setVc_infotime(push.getInfoTime());
				info.setVc_infotitleurl(push.getInfoUrl());
				infoList.add(info);
			}
		} else {
			@SuppressWarnings("unchecked")
			ArrayList<InfoEntity> list = (ArrayList<InfoEntity>) intent.getSerializableExtra("infolist");
			// infoList is this screen's own list, which grows as more pages load.
			infoList.addAll(list);
		}
		// Every article starts unloaded.
		for (int i = 0; i < infoList.size(); i++) {
			loadedFlags.add(false);
		}
		if (fromSource.equals("weibo") || fromSource.equals("weiboChannel")) {
			linkButton.setVisibility(View.GONE);
		}

		HashMap<String, View> views = new HashMap<String, View>();
		views.put("progress", findViewById(R.id.content_progressbarloading));
		views.put("relativeback", findViewById(R.id.content_proRelLayout));
		Bundle extras = new Bundle();
		extras.putInt("weibotype", weiboType);
		extras.putString("from", fromSource);
		pagerAdapter = new ContentPagerAdapter(infoList, viewPager, this, new ContentPageHelper(this, viewPager, "Content"),
				views, loadedFlags, extras, intent.getStringExtra("channelType"));
		viewPager.setAdapter(pagerAdapter);
		// The page change listener is attached only after setCurrentItem. The opening article is
		// therefore handled by the direct onPageSelected call below.
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(this);
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		final InfoEntity info = infoList.get(position);
		info.setB_isRead(true);
		infoListService.isRead(String.valueOf(info.getI_id()));
		collectButton.setImageResource(collectionService.isExist(String.valueOf(info.getI_id())) ? R.drawable.article_collect_press
				: R.drawable.article_collect);
		showCommentNum(position);
		// Loads only on the last page, only for lists that came with resids, and not while a
		// request is pending or after the end was reached. With 20 articles, selecting index 19
		// requests page pageNo + 1.
		if (position == infoList.size() - 1 && resIds != null && hasMore && !loading) {
			loadMore();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** 后台取当前文章的评论数 */
	private void showCommentNum(final int position) {
		final String title = infoList.get(position).getVc_infotitle();
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return new ContentService().getCommentNum(title);
			}

			@Override
			protected void onPostExecute(String num) {
				// The user may have swiped on while the count was fetched. The result is shown
				// only if that article is still current, so a late reply can't label another page.
				if (viewPager.getCurrentItem() == position) {
					commentNumView.setText(num == null ? "" : num);
				}
			}
		}.execute();
	}

	/** 加载列表的下一页 */
	private void loadMore() {
		// Set before the request so onPageSelected can't start another; the handler clears it.
		loading = true;
		InfoEntity last = infoList.get(infoList.size() - 1);
		pageNo++;
		// The cursor for the next page depends on the list type. "c" lists page by the last
		// article's time, microblog lists by its id and time, and the rest by order id, key and
		// top id.
		if ("c".equals(type)) {
			infoListService.new GetInfo(resIds, "", last.getVc_infotime(), "", "", 0, pageNo, type).execute();
		} else if ("weibo".equals(type) || "weiboChannel".equals(type)) {
			infoListService.new GetInfo(resIds, "", last.getI_id(), last.getVc_infotime(), "", 0, pageNo, type).execute();
		} else {
			infoListService.new GetInfo(resIds, "", last.getOrderid(), last.getKey(), last.getTopId(), 0, pageNo, type).execute();
		}
	}

	/**
	 * Created with the activity, so results that InfoListService posts to it are handled on the
	 * main thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// On 456 the new page is read back from InfoListService for the same resids, page and
			// type, then appended.
			if (msg.what == 456) {
				ArrayList<InfoEntity> more = infoListService.getInfoList(resIds, 0, pageNo, type);
				// Flags are added before the articles, so the adapter, notified next, finds a flag
				// for every new index.
				for (int i = 0; i < more.size(); i++) {
					loadedFlags.add(false);
				}
				infoList.addAll(more);
				pagerAdapter.notifyDataSetChanged();
			} else {
				// Any other message undoes the page increment. Only 123 stops further loading;
				// other codes leave hasMore set, so the next visit to the last page retries.
				pageNo--;
				hasMore = msg.what != 123;
			}
			loading = false;
		}
	};

	@Override
	public void onClick(View v) {
		// Every button acts on the article on the current page.
		InfoEntity info = infoList.get(viewPager.getCurrentItem());
		String id = String.valueOf(info.getI_id());
		switch (v.getId()) {
		case R.id.content_back:
			back();
			break;
		case R.id.content_collect:
			// Works as a toggle: an existing collection entry is deleted, otherwise the article is
			// stored. The article's flag and the icon follow in both cases.
			if (collectionService.isExist(id)) {
				collectionService.delCollection(id);
				info.setB_isCollect(false);
				collectButton.setImageResource(R.drawable.article_collect);
				Toast.makeText(this, "删除收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				collectionService.insertCollection(info);
				info.setB_isCollect(true);
				collectButton.setImageResource(R.drawable.article_collect_press);
				Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.content_oritext:
			// Without a URL the click does nothing.
			if (!TextUtils.isEmpty(info.getVc_infotitleurl())) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getVc_infotitleurl())));
			}
			break;
		case R.id.content_share:
			Intent data = new Intent();
			data.putExtra("notif_icon", R.drawable.logo);
			data.putExtra("notif_title", getString(R.string.app_name));
			data.putExtra("title", info.getVc_infotitle());
			data.putExtra("titleUrl", info.getVc_infotitleurl());
			// The summary and the URL are joined with no separator.
			data.putExtra("text", info.getVc_infosubtext() + info.getVc_infotitleurl());
			data.putExtra("imageUrl", info.getVc_infopic());
			data.putExtra("silent", false);
			new ShareAllGird(this).show(data);
			break;
		case R.id.font_set:
			new SettingService().showFontSizeDialog(this, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the chosen row: 0 gives 22px and 3 gives 15px. fontSize is static,
					// so it applies to every ContentPagerAdapter.
					String[] sizes = { "22px", "19px", "17px", "15px" };
					ContentPagerAdapter.fontSize = sizes[which];
					int current = viewPager.getCurrentItem();
					// Setting the same adapter again rebuilds the pages so they render at the new
					// size. The current position is then restored.
					viewPager.setAdapter(pagerAdapter);
					viewPager.setCurrentItem(current);
				}
			});
			break;
		case R.id.content_comment:
			Intent comment = new Intent();
			// Microblog items open CommentList by post id. Other articles open the write form
			// directly when ContentService.commentNum is "0", and otherwise the comment list by
			// title.
			if (fromSource.equals("weibo") || fromSource.equals("weiboChannel")) {
				comment.setClass(this, CommentList.class);
				comment.putExtra("weibotype", weiboType);
				comment.putExtra("comment_id", id);
			} else {
				comment.setClass(this, "0".equals(ContentService.commentNum) ? ContentCommentary.class : ContentCommentList.class);
				comment.putExtra("infotitle", info.getVc_infotitle());
			}
			startActivityForResult(comment, 0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The count is refreshed whatever the result, since a comment may have been posted.
		showCommentNum(viewPager.getCurrentItem());
	}

	private void back() {
		Intent intent = new Intent();
		intent.putExtra("result", "readok");
		// A copy of the list, including pages loaded here, is returned together with the page
		// number. The caller can then continue paging from the same point.
		intent.putExtra("infolist", new ArrayList<InfoEntity>(infoList));
		intent.putExtra("count", pageNo);
		intent.putExtra("position", viewPager.getCurrentItem());
		setResult(33, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back() so the result is set before finishing. Returning true
		// stops the default handling, which would close the screen without it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch to the view's normal handling.
		return false;
	}
}
