/*
 * Footer click on ResourceSub. When more pages remain, it shows a loading label and progress, then
 * asks for the next page; otherwise it does nothing.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * 列表底部：显示进度并读取下一页。
 */
class FootClickListener implements View.OnClickListener {
	final ResourceSub owner;

	FootClickListener(ResourceSub resourceSub) {
		owner = resourceSub;
	}

	@Override
	public void onClick(View v) {
		if (owner.hasMore) {
			owner.footText.setText("正在加载...");
			owner.footProgress.setVisibility(View.VISIBLE);
			owner.loadMore();
		}
	}
}
