/*
 * Binds search hits into the text-only info row layout, one hit per row, reusing a view when the
 * list offers one.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.model.entity.SearchEntity;
import com.eldero.platform.util.DateUtils;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 检索结果：标题、摘要和发布时间。
 */
public class SearchResultAdapter extends BaseAdapter {

	private final ArrayList<SearchEntity> results;
	private final Context context;

	public SearchResultAdapter(ArrayList<SearchEntity> results, Context context) {
		this.results = results;
		this.context = context;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflating with a null parent drops the layout parameters of the row's XML root, so
			// the list's defaults apply.
			view = LayoutInflater.from(context).inflate(R.layout.infolist_item_nopic, null);
		}
		// pubDate must be a numeric string; Long.parseLong throws on null or non-numeric text and
		// stops the bind.
		SearchEntity entity = results.get(position);
		((TextView) view.findViewById(R.id.infolist_item_title)).setText(entity.getTitle());
		((TextView) view.findViewById(R.id.infolist_item_content)).setText(entity.getDescription());
		((TextView) view.findViewById(R.id.infolist_item_time)).setText(DateUtils.formatTime(Long.parseLong(entity.getPubDate())));
		return view;
	}
}
