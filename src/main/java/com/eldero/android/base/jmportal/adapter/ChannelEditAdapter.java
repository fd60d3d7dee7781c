/*
 * Backs ChannelOrder's reorderable list with the caller's HomeEntity list, held directly rather
 * than copied, so changes to that list show once the adapter is refreshed.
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
 * 拖动排序列表：每行一个首页模块。
 */
public class ChannelEditAdapter extends BaseAdapter {
	private final ChannelOrder activity;
	private final ArrayList<HomeEntity> channels;

	public ChannelEditAdapter(ChannelOrder activity, ArrayList<HomeEntity> channels) {
		this.activity = activity;
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from each entity's I_id, so an id follows its channel rather than its
		// position.
		return channels.get(position).getI_id();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused and only the name text is reset; each name is shown after "≡"
		// and two spaces, as in "≡  News".
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.channel_order_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.channel_order_name)).setText("≡  " + channels.get(position).getVc_name());
		return convertView;
	}
}
