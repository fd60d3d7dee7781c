/*
 * On message 456, fetches the next page of items for the SceneModelContent screen from its info
 * list service, appends them, and updates the pager and the loading indicators.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ContentLoadHandler extends Handler{
	final SceneModelContent owner;
	
	ContentLoadHandler(SceneModelContent content){
		owner = content;
	}
	@Override
	public void handleMessage(Message msg) {
		// Other codes pass to the base Handler untouched.
		if (msg.what == 456) {
			owner.newInfoList = owner.infoListService.getInfoList(owner.resId, 0, owner.page, "r");
			// 如果更新的数据不为空，更新界面
			if (owner.newInfoList != null && owner.newInfoList.size() > 0) {
				// pageLoaded gets one false flag per new item so it stays index-aligned with
				// infoList; e.g. 10 items plus 5 new gives 15 entries in both.
				for (int i = 0; i < owner.newInfoList.size(); i++)
					owner.pageLoaded.add(false);
				owner.infoList.addAll(owner.newInfoList);
				owner.totalCount = owner.infoList.size();
				owner.newCount = owner.newInfoList.size();
				// 如果没有刷新到更多数据
				if (owner.newCount == 0)
					owner.hasMore = false;
				else
					owner.hasMore = true;
			}
			owner.pagerAdapter.notifyDataSetChanged();
			owner.loadingProgress.setVisibility(View.GONE);// 隐藏“正在载入”的图标
			owner.loadingHint.setVisibility(View.GONE);// 隐藏“正在载入”的图标
			// Set even when nothing new arrived, so the page listener can start another load at
			// the last page.
			owner.loadComplete = true;
		}
		super.handleMessage(msg);
	}
}
