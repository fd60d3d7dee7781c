/*
 * On message 456 it replaces the picture list with the stored entries for the owner's resource,
 * tells the pager adapter, and sets the title again.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.model.blf.InfoListService;

/**
 * 图片新闻取到新的一页（456）后重读已存的条目并刷新翻页。
 */
class PictureModelHandler extends Handler {
	final PictureModel owner;

	PictureModelHandler(PictureModel owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 456) {
			owner.infos.clear();
			owner.infos.addAll(new InfoListService().getInfoList(owner.resourceId, 0, 1, "c"));
			owner.pager.getAdapter().notifyDataSetChanged();
			// The size check keeps get off an empty list; the title follows the pager's current
			// item, which has to stay within the reloaded list.
			if (owner.infos.size() > 0) {
				owner.titleText.setText(owner.infos.get(owner.pager.getCurrentItem()).vc_infotitle);
			}
		}
	}
}
