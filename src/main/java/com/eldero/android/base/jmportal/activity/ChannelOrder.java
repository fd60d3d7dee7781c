/*
 * Loads the home modules from ChannelData and keeps their names in orderData at matching indexes.
 * It shows them in a list whose height is fixed to the sum of its rows. The edit button's
 * ChannelOrderClickListener and the drag list work on this activity's channels, orderData and
 * editAdapter. dropListener moves the same index in both lists, so each name stays next to its
 * entity.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.ChannelEditAdapter;
import com.eldero.android.base.jmportal.adapter.ChannelOrderAdapter;
import com.eldero.android.base.jmportal.view.DragListView;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 栏目排序：首页模块按当前顺序列出；编辑时拖动一行到另一行的位置，完成时保存顺序。
 */
public class ChannelOrder extends Activity {
	boolean isEditing;
	String from;
	ChannelData channelService;
	/** 拖动排序的列表数据 */
	ArrayList<HomeEntity> channels;
	/** 要保存的顺序，与channels是同一列表 */
	ArrayList<HomeEntity> orderedChannels;
	/** 排序列表各行的名称 */
	ArrayList<String> orderData = new ArrayList<String>();
	ChannelOrderAdapter orderAdapter;
	ChannelEditAdapter editAdapter;
	ListView orderListView;
	DragListView dragListView;
	View orderLayout;
	TextView editButton;

	DragListView.DropListener dropListener = new DragListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// Removes the entry and then inserts it at the target index. Dragging row 0 to 2 in
			// [A,B,C] gives [B,C,A], and the same move on orderData keeps the names matched.
			channels.add(to, channels.remove(from));
			orderData.add(to, orderData.remove(from));
			editAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_order);
		from = getIntent().getStringExtra("from");
		channelService = new ChannelData(this);
		channels = channelService.getHomeEntities();
		orderedChannels = channels;
		for (HomeEntity channel : channels) {
			orderData.add(channel.getVc_name());
		}
		orderListView = (ListView) findViewById(R.id.channel_order_list);
		dragListView = (DragListView) findViewById(R.id.channel_order_drag);
		orderLayout = findViewById(R.id.channel_order_layout);
		editButton = (TextView) findViewById(R.id.channel_order_edit);
		editButton.setOnClickListener(new ChannelOrderClickListener(this));
		findViewById(R.id.channel_order_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		orderAdapter = new ChannelOrderAdapter(this, channels, orderedChannels, orderData);
		orderListView.setAdapter(orderAdapter);
		// Must follow setAdapter, since the height is computed from the adapter's rows.
		adjustListViewHeight(orderListView);
	}

	/** 列表放在ScrollView里，按各行高度之和设定列表高度 */
	void adjustListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
			// height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows. Three rows of 50 px with a 2 px divider give
		// 150 + 2*2 = 154. Math.max keeps an empty list at height 0.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
