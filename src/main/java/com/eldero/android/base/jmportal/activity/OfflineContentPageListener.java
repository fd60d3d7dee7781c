/*
 * Keeps the offline article screen in step with its pager. onPageSelected records the new
 * position, marks the entry read in memory and in storage, and shows progress until that page's
 * loaded flag is set. It also picks the collect image and the link button's visibility.
 * onPageScrolled and onPageScrollStateChanged together detect a settle with no movement, which
 * means the user pushed past the first or last page, and show a toast. scrollStateCount, shared
 * with the screen, flips isSharing on some state changes.
 */
package com.eldero.android.base.jmportal.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.eldero.update.NetworkUtil;
import com.eldero.zjws.activity.R;

class OfflineContentPageListener implements ViewPager.OnPageChangeListener {
	final OfflineContent content;
	int max;

	OfflineContentPageListener(OfflineContent offlinecontent) {
		content = offlinecontent;
		max = 0;
	}

	public void onPageSelected(int position) {
		content.sourceTag = content.infoList.get(position).getVc_infotitle();
		content.startPosition = position;
		content.infoList.get(position).setB_isRead(true);
		content.listService.isRead(String.valueOf(content.infoList.get(position).getI_id()));
		// The two loadedFlags checks are complementary: progress is shown for a page not yet
		// loaded and hidden for a loaded one.
		if (!content.loadedFlags.get(position)) {
			content.progressLayout.setVisibility(View.VISIBLE);
			content.loadingBar.setVisibility(View.VISIBLE);
		}
		if (content.loadedFlags.get(position)) {
			content.progressLayout.setVisibility(View.INVISIBLE);
			content.loadingBar.setVisibility(View.INVISIBLE);
		}
		if (content.infoList.get(position).isB_isCollect()) {
			content.collectButton.setImageResource(R.drawable.article_collect_press);
		} else {
			content.collectButton.setClickable(true);
			content.collectButton.setImageResource(R.drawable.article_collect);
		}
		// Example: with totalCount 20 and allowSwipe true, selecting position 19 shows progress.
		// The exception is offline downloads with no network, where progress is hidden again.
		if (content.allowSwipe && position == content.totalCount - 1) {
			content.progressLayout.setVisibility(View.VISIBLE);
			content.loadingBar.setVisibility(View.VISIBLE);
			if (!NetworkUtil.isNetworkAvailable(content) &&"offdownload".equals(content.fromSource)) {
				System.out.println("走了不请求更多");
				content.progressLayout.setVisibility(View.GONE);
				content.loadingBar.setVisibility(View.GONE);
			} else {
				System.out.println("走了请求更多");
			}
		}
		// An empty title URL hides the link button; any other shows it again, except for weibo.
		if ("".equals(content.infoList.get(position).getVc_infotitleurl())) {
			content.originalButton.setVisibility(View.GONE);
		} else if (!"weibo".equals(content.fromSource)) {
			content.originalButton.setVisibility(View.VISIBLE);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// max takes the first nonzero offset of a gesture. It stays 0 only if every reported
		// offset was 0, meaning the pager never moved.
		if (max == 0) {
			max = Math.max(max, positionOffsetPixels);
		}
	}

	public void onPageScrollStateChanged(int state) {
		content.scrollStateCount++;
		// Example: counts 1 and 2 flip isSharing, 3 leaves it, 4 and 5 flip it again. The extra
		// increments after the toasts below shift this cycle.
		if (content.scrollStateCount % 3 != 0) {
			if (content.isSharing) {
				content.isSharing = false;
			} else {
				content.isSharing = true;
			}
		}
		// when the pager settles without having scrolled, the user hit the first or last page
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			System.out.println("max====" + max);
			System.out.println("contentviewPager.getCurrentItem()====" + content.contentPager.getCurrentItem());
			if (max == 0) {
				if (content.contentPager.getCurrentItem() == 0) {
					if (content.contentPager.getChildCount() != 1) {
						Toast.makeText(content, "\u7B2C\u4E00\u9875", Toast.LENGTH_SHORT).show();
						content.scrollStateCount++;
					} else {
						Toast.makeText(content, "\u53EA\u6709\u4E00\u7BC7\u6587\u7AE0", Toast.LENGTH_SHORT).show();
						content.scrollStateCount++;
					}
				} else {
					Toast.makeText(content, "\u6700\u540E\u4E00\u9875", Toast.LENGTH_SHORT).show();
					content.scrollStateCount++;
				}
				if (content.infoList.size() > 1) {
					if (content.contentPager.getCurrentItem() == 0) {
						Toast.makeText(content, "\u7B2C\u4E00\u9875", Toast.LENGTH_SHORT).show();
					} else if (!content.flagShown) {
						Toast.makeText(content, "\u6700\u540E\u4E00\u9875", Toast.LENGTH_SHORT).show();
					}
				}
			}
			// Reset after each settle so the next gesture is measured from zero.
			max = 0;
		}
	}
}
