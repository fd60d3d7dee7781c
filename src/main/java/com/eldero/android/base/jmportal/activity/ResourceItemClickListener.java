/*
 * Drills into a resource's sub-columns: it pushes a copy of the current list onto the owner's
 * history, sets the filter to the tapped entry's home id, shows the loading bar and starts a
 * ShowResSub load for that id.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.model.entity.SubEntity;

import java.util.ArrayList;

/**
 * 点击有子栏目的资源：当前列表入栈（返回键恢复），读取它的子栏目。
 */
class ResourceItemClickListener implements AdapterView.OnItemClickListener {
	final ResourceSub owner;

	ResourceItemClickListener(ResourceSub resourceSub) {
		owner = resourceSub;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the entity count are ignored, which keeps get in range.
		if (position >= owner.subEntities.size()) {
			return;
		}
		SubEntity entity = owner.subEntities.get(position);
		// Entries with no children do nothing.
		if (entity.getSonCount() == 0) {
			return;
		}
		// A copy is pushed because ResourceHandler clears subEntities in place on the next load.
		owner.history.add(new ArrayList<SubEntity>(owner.subEntities));
		owner.filter = "1";
		owner.filterId = entity.getHome().getI_id();
		owner.loadingBar.setVisibility(View.VISIBLE);
		owner.resService.new ShowResSub(String.valueOf(owner.siteType), owner.startPage, "", owner.pageSize,
				"changSiteId", String.valueOf(owner.filterId), owner.channelType).execute();
	}
}
