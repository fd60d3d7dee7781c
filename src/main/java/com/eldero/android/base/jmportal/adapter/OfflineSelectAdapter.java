/*
 * Binds OfflineSelectEntity items to rows showing a category name and a subscribe switch icon.
 * getView inflates a new row on every call, without reusing convertView, and stores the item being
 * bound in currentEntity. The first row gets the top background and the last row the bottom one.
 * The switch shows pushopen only when getIsSubed() is "1".
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class OfflineSelectAdapter extends BaseAdapter {
  private Activity activity;
  private ArrayList<OfflineSelectEntity> items;
  private OfflineSelectEntity currentEntity;

  public OfflineSelectAdapter(ArrayList<OfflineSelectEntity> items, Activity activity) {
    this.activity = activity;
    this.items = items;
  }

  public int getCount() {
    return items.size();
  }

  public Object getItem(int position) {
    return items.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    // Overwritten on every getView call, so it holds only the item bound most recently.
    currentEntity = items.get(position);
    ViewHolder holder = new ViewHolder();
    convertView = LayoutInflater.from(activity).inflate(R.layout.offselect_item, null);
    holder.bgView = (RelativeLayout) convertView.findViewById(R.id.offline_item_bg);
    holder.nameView = (TextView) convertView.findViewById(R.id.offline_item_resname);
    holder.subscribeView = (ImageView) convertView.findViewById(R.id.offline_item_dingyue);
    // With one item, position 0 takes the top background, so the bottom one is never applied;
    // middle rows keep the layout's default background.
    if (position == 0) {
      holder.bgView.setBackgroundResource(R.drawable.style_settingtop_checked);
    }
    else if (position == getCount() - 1) {
      holder.bgView.setBackgroundResource(R.drawable.style_settingbottom_checked);
    }
    holder.nameView.setText(currentEntity.getCateName());
    // Only the exact string "1" counts as subscribed; null or any other value shows pushclose.
    if ("1".equals(currentEntity.getIsSubed())) {
      holder.subscribeView.setBackgroundResource(R.drawable.pushopen);
    }
    else {
      holder.subscribeView.setBackgroundResource(R.drawable.pushclose);
    }
    return convertView;
  }

  private class ViewHolder {
    private RelativeLayout bgView;
    private TextView nameView;
    private ImageView subscribeView;
  }
}
