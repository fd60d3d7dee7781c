/*
 * Shows a numbered list of channel names, taking each row's label from orderData by position and
 * its item and id from the parallel orderedChannels list. Both lists are kept as given, so changes
 * the caller makes to them appear once the list is redrawn.
 */
package com.eldero.android.base.jmportal.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.ChannelOrder;
import com.eldero.model.entity.HomeEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 排序结果列表：按保存的顺序显示序号和名称。
 */
public class ChannelOrderAdapter extends BaseAdapter {
	private final ChannelOrder activity;
	private final ArrayList<HomeEntity> orderedChannels;
	private final ArrayList<String> orderData;

	public ChannelOrderAdapter(ChannelOrder activity, ArrayList<HomeEntity> channels,
			ArrayList<HomeEntity> orderedChannels, ArrayList<String> orderData) {
		this.activity = activity;
		this.orderedChannels = orderedChannels;
		this.orderData = orderData;
	}

	@Override
	public int getCount() {
		// The row count comes from orderData, so orderedChannels needs at least that many entries
		// for getItem and getItemId to find a channel at every position.
		return orderData.size();
	}

	@Override
	public Object getItem(int position) {
		return orderedChannels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return orderedChannels.get(position).getI_id();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered. The label is rewritten on every
		// call, so a reused row never keeps an old name. For example, position 0 with the name
		// "News" shows "1. News".
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.channel_order_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.channel_order_name)).setText((position + 1) + ". " + orderData.get(position));
		return convertView;
	}
}
