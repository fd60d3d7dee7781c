/*
 * Grid adapter that writes each resource's name into a cell inflated from scenemodel_item.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.model.entity.ResourceEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 场景模式宫格适配器：每格显示资源名称，加载时显示进度圈。
 */
public class SceneModelAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<ResourceEntity> resources;

	public SceneModelAdapter(Activity activity, ArrayList<ResourceEntity> resources) {
		this.activity = activity;
		this.resources = resources;
	}

	@Override
	public int getCount() {
		return resources.size();
	}

	@Override
	public Object getItem(int position) {
		return resources.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new cell is inflated on every call and nothing from an
		// earlier cell carries over.
		View view = LayoutInflater.from(activity).inflate(R.layout.scenemodel_item, parent, false);
		((TextView) view.findViewById(R.id.scenemodel_in)).setText(resources.get(position).getVc_resname());
		return view;
	}
}
