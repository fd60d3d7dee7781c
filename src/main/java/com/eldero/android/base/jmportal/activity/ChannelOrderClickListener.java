/*
 * Switches the channel ordering screen between a read-only ordered list and a drag-to-reorder
 * list. All state lives in fields of the shared ChannelOrder activity. isEditing records which
 * mode is showing and decides what a click does. Leaving edit mode saves orderedChannels through
 * the channel service. When the screen was opened from "home", it then rebuilds the read-only list
 * in place; otherwise it flags a channel change in AppExitState and goes back to HometabActivity.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.android.base.jmportal.adapter.ChannelEditAdapter;
import com.eldero.android.base.jmportal.adapter.ChannelOrderAdapter;
import com.eldero.update.AppExitState;

class ChannelOrderClickListener implements View.OnClickListener {
	final ChannelOrder order;

	ChannelOrderClickListener(ChannelOrder channelorder) {
		order = channelorder;
	}

	public void onClick(View view) {
		if (order.isEditing) {
			if (order.from.equals("home")) {
				order.channelService.orderRes(order.orderedChannels);
				// A fresh adapter is built over the saved order rather than reusing the old one,
				// so the rows show the order just saved.
				order.orderAdapter = new ChannelOrderAdapter(order, order.channels, order.orderedChannels, order.orderData);
				order.orderAdapter.notifyDataSetChanged();
				order.orderListView.setCacheColorHint(0);
				order.orderListView.setAdapter(order.orderAdapter);
				order.adjustListViewHeight(order.orderListView);
				order.dragListView.setVisibility(View.GONE);
				order.orderLayout.setVisibility(View.VISIBLE);
				order.editButton.setText("\u6392\u5E8F");
				order.isEditing = false;
			} else {
				order.channelService.orderRes(order.orderedChannels);
				// The flag is set before HometabActivity starts, so it is already true when that
				// activity runs.
				AppExitState.channelChanged = true;
				Intent intent = new Intent();
				intent.setClass(order, HometabActivity.class);
				order.startActivity(intent);
				order.finish();
			}
		} else {
			// Entering edit mode also builds a fresh adapter over channels, so the drag list
			// starts from the current channel data.
			order.editAdapter = new ChannelEditAdapter(order, order.channels);
			order.editAdapter.notifyDataSetChanged();
			order.dragListView.setCacheColorHint(0);
			order.dragListView.setAdapter(order.editAdapter);
			order.dragListView.setClickable(false);
			// The drop listener is attached every time edit mode is entered, together with the
			// adapter it works on.
			order.dragListView.setDropListener(order.dropListener);
			order.dragListView.setVisibility(View.VISIBLE);
			order.orderLayout.setVisibility(View.GONE);
			order.editButton.setText("\u5B8C\u6210");
			order.isEditing = true;
		}
	}
}
