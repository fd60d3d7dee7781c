/*
 * Binds the department list, showing each entity's group name in its own row and reusing rows the
 * list hands back.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.model.entity.HuDongPlatformBuMenEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 领导信箱可选的部门列表，每行一个部门名称
 */
public class MessageCenterGuide extends BaseAdapter {

	private Context context;
	private ArrayList<HuDongPlatformBuMenEntity> buMenEntities;

	public MessageCenterGuide(Context context, ArrayList<HuDongPlatformBuMenEntity> buMenEntities) {
		this.context = context;
		this.buMenEntities = buMenEntities;
	}

	@Override
	public int getCount() {
		return buMenEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return buMenEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id; use getItem to reach the department itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is offered for reuse. The name is set on every call, so
		// a recycled row always shows its current department.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.leadermailbox_bumen_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.bumen_name)).setText(buMenEntities.get(position).getGroupName());
		return convertView;
	}

}
