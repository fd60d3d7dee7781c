/*
 * Lists the items a user has submitted; each row shows an item's transaction number and query code
 * from HudongPlatformSubmitEntity.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.model.entity.HudongPlatformSubmitEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class SubmitListAdapter extends BaseAdapter {

	private ArrayList<HudongPlatformSubmitEntity> submits;
	private Context context;
	
	public SubmitListAdapter(Context context,ArrayList<HudongPlatformSubmitEntity> submits) {
		this.context = context;
		this.submits = submits;
	}

	@Override
	public int getCount() {
		return submits.size();
	}

	@Override
	public Object getItem(int position) {
		return submits.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is replaced by a freshly inflated row on every call, so no view is reused
		// and each row's TextViews are looked up anew.
		convertView = LayoutInflater.from(context).inflate(R.layout.leadermailbox_file_code, null);
		TextView transactNo = (TextView) convertView.findViewById(R.id.transactno);
		TextView queryCode = (TextView) convertView.findViewById(R.id.querycode);
		transactNo.setText(submits.get(position).getSubmitTransactno());
		queryCode.setText(submits.get(position).getSubmitQuerycode());
		return convertView;
	}

}
