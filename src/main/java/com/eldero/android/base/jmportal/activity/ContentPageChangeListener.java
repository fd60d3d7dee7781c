/*
 * Tracks paging in the SceneModelContent pager: marks each selected item as read locally and
 * through the service, requests more items at the last page, toggles the loading indicator by
 * whether that page is loaded, and shows a toast when a swipe ends on the first page without
 * movement.
 */
package com.eldero.android.base.jmportal.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

class ContentPageChangeListener implements ViewPager.OnPageChangeListener{
	
	final SceneModelContent content;
	/**
	 * First pixel offset reported during a drag; it stays 0 when the drag produced no offset and
	 * is reset to 0 each time scrolling goes idle.
	 */
	int scrollOffset;
	ContentPageChangeListener(SceneModelContent parent){
		content = parent;
		scrollOffset = 0;
	}
	
	@Override
	public void onPageSelected(int position) {
		content.currentPosition = position;
		content.infoList.get(position).setB_isRead(true);
		content.infoListService.isRead(String.valueOf(content.infoList.get(content.currentPosition).getI_id()));
		//如果已到末端，显示"正在载入"图标
		if (content.loadComplete && position == content.totalCount - 1){
			content.loadingProgress.setVisibility(View.VISIBLE);
			content.loadingHint.setVisibility(View.VISIBLE);
			content.loadMore();
		}
		// pageLoaded needs an entry for every position, which ContentLoadHandler keeps when it
		// appends items.
		if(!content.pageLoaded.get(position)) {
			content.loadingProgress.setVisibility(View.VISIBLE);
			content.loadingHint.setVisibility(View.VISIBLE);
		}
		if(content.pageLoaded.get(position)) {
			content.loadingProgress.setVisibility(View.INVISIBLE);
			content.loadingHint.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(scrollOffset == 0) {
			// Only the first offset of a drag is captured; later calls leave it unchanged until
			// the idle reset.
			scrollOffset = Math.max(scrollOffset, positionOffsetPixels);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		// Ending on item 0 with no offset means the user swiped past the first page.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (scrollOffset == 0 && content.viewPager.getCurrentItem() == 0){
				// A child count of 1 means the pager holds a single page, so a different message
				// is shown.
				if (content.viewPager.getChildCount() != 1)
					Toast.makeText(content, "第一页", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(content, "只有一篇文章", Toast.LENGTH_SHORT).show();
			}
			scrollOffset = 0;
		}
	}
}
