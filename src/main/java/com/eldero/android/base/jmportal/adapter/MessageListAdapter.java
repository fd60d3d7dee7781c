/*
 * Binds push entries one per row, writing the title and a formatted time into each recycled or
 * newly inflated row. The list is read on every call, so its current contents decide the row count
 * and content.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.model.entity.PushListEntity;
import com.eldero.platform.util.DateUtils;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 消息中心列表：每条推送一行，显示标题和时间。持有调用者的列表对象，调用者增删后notifyDataSetChanged即可。
 */
public class MessageListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PushListEntity> pushList;

	public MessageListAdapter(Context context, ArrayList<PushListEntity> pushList) {
		this.context = context;
		this.pushList = pushList;
	}

	@Override
	public int getCount() {
		return pushList.size();
	}

	@Override
	public Object getItem(int position) {
		return pushList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.messagelist_item, parent, false);
		}
		// infoTime must hold a numeric string: Long.parseLong throws NumberFormatException on
		// null, empty or non-numeric text, and that stops the row from being drawn.
		PushListEntity push = pushList.get(position);
		((TextView) convertView.findViewById(R.id.message_item_title)).setText(push.getInfoTitle());
		((TextView) convertView.findViewById(R.id.message_item_time)).setText(DateUtils.formatTime(Long.parseLong(push.getInfoTime())));
		return convertView;
	}
}
