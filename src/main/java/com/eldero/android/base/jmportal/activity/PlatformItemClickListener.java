/*
 * Starts authorization for one of three sharing platforms, chosen by list position 0 to 2, and
 * refreshes the platform list.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 平台条目点击事件
 */
class PlatformItemClickListener implements AdapterView.OnItemClickListener {

	final ManagerBind activity;

	PlatformItemClickListener(ManagerBind activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// isBinding is set before the switch, so it becomes true even for a position outside 0 to
		// 2, which authorizes nothing.
		activity.isBinding = true;
		switch (position) {
		case 0:
			activity.authorize("SinaWeibo");
			activity.platformAdapter.notifyDataSetChanged();
			break;
		case 1:
			activity.authorize("TencentWeibo");
			activity.platformAdapter.notifyDataSetChanged();
			break;
		case 2:
			activity.authorize("Renren");
			activity.platformAdapter.notifyDataSetChanged();
			break;
		}

	}

}
