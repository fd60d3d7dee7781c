/*
 * Each bind asks ResSubService whether the row's resource is subscribed under channelId and labels
 * the button from that answer. A click flips the state through the same service, then redraws the
 * list so the label is read again.
 */
package com.eldero.android.base.jmportal.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.ResourceSub;
import com.eldero.model.blf.ResSubService;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.SubEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 可订阅资源列表：名称、简介和订阅按钮；订阅或取消后通知handler（消息2，arg1为1表示订阅）。
 */
public class ResSubAdapter extends BaseAdapter {
	private final ArrayList<SubEntity> entities;
	private final ResourceSub activity;
	private final int channelId;
	private final Handler handler;

	public ResSubAdapter(ArrayList<SubEntity> entities, ResourceSub activity, int channelId, Handler handler) {
		this.entities = entities;
		this.activity = activity;
		this.channelId = channelId;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the resource's own id, taken from its HomeEntity.
		return entities.get(position).getHome().getI_id();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.ressub_item, parent, false);
		}
		final SubEntity entity = entities.get(position);
		final HomeEntity home = entity.getHome();
		// A trailing "  >" marks resources that have child entries; for example, the name "Health"
		// with one child shows "Health  >".
		String name = home.getVc_name() + (entity.getSonCount() > 0 ? "  >" : "");
		((TextView) convertView.findViewById(R.id.ressub_name)).setText(name);
		((TextView) convertView.findViewById(R.id.ressub_info)).setText(home.getVc_info());
		// The state is read fresh on each bind and captured by the new listener. The listener is
		// replaced on every bind, so a recycled button never acts on the row it showed before.
		final boolean subscribed = ResSubService.isSubscribed(activity, channelId, home.getI_id());
		Button button = (Button) convertView.findViewById(R.id.ressub_button);
		button.setText(subscribed ? "取消订阅" : "订阅");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (subscribed) {
					ResSubService.unsubscribe(activity, channelId, home.getI_id());
				} else {
					ResSubService.subscribe(activity, channelId, home);
				}
				// Redrawing makes getView query the service again, which flips the button label.
				notifyDataSetChanged();
				// arg1 comes from the state before the click, so unsubscribing sends 0 and
				// subscribing sends 1.
				handler.obtainMessage(2, subscribed ? 0 : 1, 0).sendToTarget();
			}
		});
		return convertView;
	}
}
