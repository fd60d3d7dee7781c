/*
 * Binds one letter entity per row, writing its title on one line and its time and status on
 * another. Rows handed back by the list are reused and both texts are reset each time.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.model.entity.HuDongPlatformFileEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 领导信箱信件列表：标题，提交时间和办理状态
 */
public class HuDongPlatformFileAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HuDongPlatformFileEntity> files;

	public HuDongPlatformFileAdapter(Context context, ArrayList<HuDongPlatformFileEntity> files) {
		this.context = context;
		this.files = files;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not follow an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.leadermailbox_list_item, parent, false);
		}
		// Time and status share one TextView, separated by two spaces; a time "10:30" and a status
		// "done" show as "10:30  done".
		HuDongPlatformFileEntity file = files.get(position);
		((TextView) convertView.findViewById(R.id.file_title)).setText(file.getFileTitle());
		((TextView) convertView.findViewById(R.id.file_time)).setText(file.getFileTime() + "  " + file.getFileStatus());
		return convertView;
	}

}
