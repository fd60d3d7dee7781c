/*
 * Item click handler for the push category list; the list has already toggled the row when this
 * runs, so it just has the activity send the whole current selection.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击一个推送分类：列表已切换它的勾选，把新的选择发给服务器。
 */
class MessageCenterSortClickListener implements AdapterView.OnItemClickListener {
	final MessageCenterSelect select;

	MessageCenterSortClickListener(MessageCenterSelect messagecenterselect) {
		select = messagecenterselect;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		select.saveSorts();
	}
}
