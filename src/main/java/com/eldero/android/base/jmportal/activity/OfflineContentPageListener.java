package com.eldero.android.base.jmportal.activity;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.update.NetworkUtil;
import com.eldero.zjws.activity.R;

class OfflineContentPageListener implements ViewPager.OnPageChangeListener {
	final OfflineContent content;
	int max;

	OfflineContentPageListener(OfflineContent offlinecontent) {
		content = offlinecontent;
		max = 0;
	}

	/**
	 * Refreshes progress, collect icon and link button for the selected page and marks its article
	 * read.
	 */
	public void onPageSelected(int i) {
		content.sourceTag = ((OffLineInfoEntity) content.infoList.get(i)).getVc_infotitle();
		content.startPosition = i;
		((OffLineInfoEntity) content.infoList.get(i)).setB_isRead(true);
		content.listService.isRead((new StringBuilder(String.valueOf(((OffLineInfoEntity) content.infoList.get(i))
				.getI_id()))).toString());
		// Progress stays visible until loadedFlags holds true for this page.
		if (!((Boolean) content.loadedFlags.get(i)).booleanValue()) {
			content.progressLayout.setVisibility(0);
			content.loadingBar.setVisibility(0);
		}
		if (((Boolean) content.loadedFlags.get(i)).booleanValue()) {
			content.progressLayout.setVisibility(4);
			content.loadingBar.setVisibility(4);
		}
		if (((OffLineInfoEntity) content.infoList.get(i)).isB_isCollect()) {
			content.collectButton.setImageResource(R.drawable.article_collect_press);
		} else {
			content.collectButton.setClickable(true);
			content.collectButton.setImageResource(R.drawable.article_collect);
		}
		// On the last page with swiping allowed, progress shows, except for offline downloads with
		// no network.
		if (content.allowSwipe && i == content.totalCount - 1) {
			content.progressLayout.setVisibility(0);
			content.loadingBar.setVisibility(0);
			if (!NetworkUtil.isNetworkAvailable(content) &&"offdownload".equals(content.fromSource)) {
				System.out.println("走了不请求更多");
				content.progressLayout.setVisibility(8);
				content.loadingBar.setVisibility(8);
			} else {
				System.out.println("走了请求更多");
			}
		}
		// An empty title URL hides the link button; any other shows it again, except for weibo.
		if ("".equals(((OffLineInfoEntity) content.infoList.get(i)).getVc_infotitleurl())) {
			content.originalButton.setVisibility(8);
		} else if (!"weibo".equals(content.fromSource)) {
			content.originalButton.setVisibility(0);
		}
	}

	/**
	 * max keeps the first nonzero offset of a gesture; zero means the page never moved.
	 */
	public void onPageScrolled(int i, float f, int j) {
		if (max == 0) {
			max = Math.max(max, j);
		}
	}

	public void onPageScrollStateChanged(int i) {
		// isSharing flips on each state change whose new count is not a multiple of 3.
		content.selectedIndex = ((content.selectedIndex) + 1);
		if (content.selectedIndex % 3 != 0) {
			if (content.isSharing) {
				content.isSharing = false;
			} else {
				content.isSharing = true;
			}
		}
		// when the pager settles without having scrolled, the user hit the first or last page
		if (i == 0) {
			System.out.println((new StringBuilder("max====")).append(max).toString());
			System.out.println((new StringBuilder("contentviewPager.getCurrentItem()====")).append(content.contentPager
					.getCurrentItem()).toString());
			if (max == 0) {
				if (content.contentPager.getCurrentItem() == 0) {
					if (content.contentPager.getChildCount() != 1) {
						Toast.makeText(content, "\u7B2C\u4E00\u9875", 0).show();
						content.selectedIndex = ((content.selectedIndex) + 1);
					} else {
						Toast.makeText(content, "\u53EA\u6709\u4E00\u7BC7\u6587\u7AE0", 0).show();
						content.selectedIndex = ((content.selectedIndex) + 1);
					}
				} else {
					Toast.makeText(content, "\u6700\u540E\u4E00\u9875", 0).show();
					content.selectedIndex = ((content.selectedIndex) + 1);
				}
				if (content.infoList.size() > 1) {
					if (content.contentPager.getCurrentItem() == 0) {
						Toast.makeText(content, "\u7B2C\u4E00\u9875", 0).show();
					} else if (!content.flagShown) {
						Toast.makeText(content, "\u6700\u540E\u4E00\u9875", 0).show();
					}
				}
			}
			max = 0;
		}
	}
}
