package com.eldero.android.base.jmportal.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

/**
 * Tracks the article pager. It marks pages read, requests more at the last page, and shows a toast
 * when a swipe at the first page moves nothing.
 */
class ContentPageChangeListener implements ViewPager.OnPageChangeListener{
	
	final SceneModelContent content;
	int scrollOffset;
	ContentPageChangeListener(SceneModelContent parent){
		content = parent;
		scrollOffset = 0;
	}
	
	@Override
	public void onPageSelected(int arg0) {
		content.currentPosition = arg0;
		content.infoList.get(arg0).setB_isRead(true);
		content.infoListService.isRead(String.valueOf(content.infoList.get(content.currentPosition).getI_id()));
		//如果已到末端，显示"正在载入"图标
		if (content.loadComplete && arg0 == content.totalCount - 1){
			content.loadingProgress.setVisibility(View.VISIBLE);
			content.loadingHint.setVisibility(View.VISIBLE);
			content.loadMore();
		}
		// pageLoaded holds one Boolean per page, aligned with infoList.
		if(!(Boolean)content.pageLoaded.get(arg0)) {
			content.loadingProgress.setVisibility(View.VISIBLE);
			content.loadingHint.setVisibility(View.VISIBLE);
		}
		if((Boolean)content.pageLoaded.get(arg0)) {
			content.loadingProgress.setVisibility(View.INVISIBLE);
			content.loadingHint.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Keeps the first non-zero offset of a drag. It stays 0 if the pager never moved.
		if(scrollOffset == 0) {
			scrollOffset = Math.max(scrollOffset, arg2);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// State 0 is idle. Ending on item 0 with no offset means the user swiped past the first
		// page.
		if (arg0 == 0) {
			if (scrollOffset == 0 && content.viewPager.getCurrentItem() == 0){
				if (content.viewPager.getChildCount() != 1)
					Toast.makeText(content, "第一页", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(content, "只有一篇文章", Toast.LENGTH_SHORT).show();
			}
			scrollOffset = 0;
		}
	}
}
