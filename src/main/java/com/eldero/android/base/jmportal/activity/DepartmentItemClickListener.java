/*
 * Opens LeaderMailboxWrite for the tapped department, passing its groupId and groupName as extras.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 部门列表项点击事件
 */
class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
	
	final LeaderMailboxXuanzebumen activity;
	
	DepartmentItemClickListener(LeaderMailboxXuanzebumen activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes buMenEntities directly, so the list must show those entities in the
		// same order, with no header rows.
		String groupId = activity.buMenEntities.get(position).getGroupId();
		String groupName = activity.buMenEntities.get(position).getGroupName();
		Intent intent = new Intent(activity, LeaderMailboxWrite.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("groupName", groupName);
		activity.startActivity(intent);

	}

}
