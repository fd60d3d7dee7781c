/*
 * Keeps MainsearchContent's loading indicators and collect button in step with the article page
 * being shown. On each page change, onPageSelected stores the title and position on the activity
 * and sets the indicators from pageLoadedFlags. It sets the button image from collectionDao.
 * onPageScrolled and onPageScrollStateChanged share scrollOffset: the first nonzero pixel offset
 * of a drag is kept until the pager goes idle. An idle state with a zero offset on page 0
 * therefore means the user dragged without moving, and a hint toast is shown.
 */
package com.eldero.android.base.jmportal.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.eldero.zjws.activity.R;

/**
 * ViewPager 滑动页面改变监听器
 */
class ArticlePageChangeListener implements ViewPager.OnPageChangeListener {
	
	int scrollOffset;
	
	final MainsearchContent activity;
	
	ArticlePageChangeListener(MainsearchContent activity) {
		this.activity=activity;
		this.scrollOffset=0;
	}
	
	@Override
	public void onPageSelected(int position) {
		activity.currentTitle = activity.articleList.get(position).getTitle();
		activity.currentPosition = position;
		// Requires loadComplete, so swiping to the last page again while a load is running does
		// not start a second loadMore; with 20 articles, totalCount is 20 and index 19 triggers.
		if (activity.loadComplete && position == activity.totalCount - 1) {
			activity.loadingProgress.setVisibility(View.VISIBLE);
			activity.loadingText.setVisibility(View.VISIBLE);
			// 滑到最后一篇时加载更多
			activity.loadMore();
		}
		if (!activity.pageLoadedFlags.get(position)) {
			activity.loadingProgress.setVisibility(View.VISIBLE);
			activity.loadingText.setVisibility(View.VISIBLE);
		}
		if (activity.pageLoadedFlags.get(position)) {
			activity.loadingProgress.setVisibility(View.INVISIBLE);
			activity.loadingText.setVisibility(View.INVISIBLE);
		}
		// 根据收藏状态设置收藏按钮图片
		if (activity.collectionDao.isExist(String.valueOf(activity.articleList.get(position).getId()))) {
			// 当前页面为已经收藏的状态
			activity.collectButton.setImageResource(R.drawable.article_collect_press);
		} else {
			activity.collectButton.setClickable(true);
			activity.collectButton.setImageResource(R.drawable.article_collect);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 记录滑动偏移
		if (scrollOffset == 0) {
			scrollOffset = Math.max(scrollOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// 在第一页继续向前滑动时提示
			if (scrollOffset == 0 && activity.viewPager.getCurrentItem() == 0) {
				// A single attached child view is taken to mean that only one article exists.
				if (activity.viewPager.getChildCount() != 1)
					Toast.makeText(activity, "第一页", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(activity, "只有一篇文章", Toast.LENGTH_SHORT).show();
			}
			scrollOffset = 0;
		}
	}

}
