/*
 * Selecting a site stores its index and site id on ResourceSub, and redraws the site list so the
 * highlight moves. It then clears the history and filter and reloads resources for the new site.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 站点列表：选中的站点高亮，并读取该站点的资源。
 */
class SiteItemClickListener implements AdapterView.OnItemClickListener {
	final ResourceSub owner;

	SiteItemClickListener(ResourceSub resourceSub) {
		owner = resourceSub;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.selectedIndex = position;
		owner.siteType = owner.sites.get(position).getSiteId();
		owner.siteAdapter.notifyDataSetChanged();
		// History and filter are reset before loadResources, so that call starts from a fresh
		// state for the new site.
		owner.history.clear();
		owner.filter = "";
		owner.loadResources();
	}
}
