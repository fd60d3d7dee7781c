/*
 * Watches the resource search box and acts after each change: empty text restores a copy of
 * cachedEntities, and other text starts a page-1 ShowResSub search by name with no filter.
 */
package com.eldero.android.base.jmportal.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

/**
 * 输入资源名称即搜索；清空时回到搜索前的列表。
 */
class SearchTextWatcher implements TextWatcher {
	final ResourceSub owner;

	SearchTextWatcher(ResourceSub resourceSub) {
		owner = resourceSub;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Text of spaces alone counts as empty.
		String name = s.toString().trim();
		if (name.length() == 0) {
			// A copy keeps later in-place changes to subEntities from touching the cache.
			owner.subEntities = new ArrayList<com.eldero.model.entity.SubEntity>(owner.cachedEntities);
			owner.updateAdapter();
		} else {
			owner.resService.new ShowResSub(String.valueOf(owner.siteType), 1, name, owner.pageSize, "", "",
					owner.channelType).execute();
		}
	}
}
