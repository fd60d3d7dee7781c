/*
 * Handles results posted to a ResourceSub. SUBSCRIBED only shows a toast. Any other code hides
 * both progress views; LOADED then merges the list by load mode, and other codes show a failure
 * toast. In both of those cases the footer ends up matching hasMore.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.model.blf.ResSubService;
import com.eldero.model.entity.SubEntity;

import java.util.ArrayList;

/**
 * 资源列表读完后更新列表和底部"更多"；订阅或取消订阅后给出提示。
 */
class ResourceHandler extends Handler {
	/** 订阅状态已改变，arg1为1表示订阅，0表示取消 */
	static final int SUBSCRIBED = 2;

	final ResourceSub owner;

	ResourceHandler(ResourceSub resourceSub) {
		owner = resourceSub;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SUBSCRIBED) {
			Toast.makeText(owner, msg.arg1 == 1 ? "订阅成功" : "已取消订阅", Toast.LENGTH_SHORT).show();
			return;
		}
		owner.loadingBar.setVisibility(View.GONE);
		owner.footProgress.setVisibility(View.GONE);
		if (msg.what == ResSubService.LOADED) {
			ArrayList<SubEntity> list = (ArrayList<SubEntity>) msg.obj;
			// Only LOAD_MORE appends; a first load or a search replaces the list.
			if (msg.arg1 != ResSubService.LOAD_MORE) {
				owner.subEntities.clear();
			}
			owner.subEntities.addAll(list);
			// Search results are not cached, so clearing the search box brings back the last
			// non-search list.
			if (msg.arg1 != ResSubService.LOAD_SEARCH) {
				owner.cachedEntities = new ArrayList<SubEntity>(owner.subEntities);
			}
			// A full page means there may be more: with pageSize 10, 10 items keeps "更多" on and 7
			// turns it off; searches never offer more.
			owner.hasMore = msg.arg1 != ResSubService.LOAD_SEARCH && list.size() >= owner.pageSize;
			owner.updateAdapter();
		} else {
			Toast.makeText(owner, "数据加载失败", Toast.LENGTH_SHORT).show();
		}
		owner.footText.setText(owner.hasMore ? "更多" : "没有更多了");
		owner.footView.setClickable(owner.hasMore);
	}
}
