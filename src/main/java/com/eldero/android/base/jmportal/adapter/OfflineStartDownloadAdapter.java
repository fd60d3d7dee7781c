/*
 * Binds OfflineSelectEntity items to rows showing the category name and, in the progress text
 * view, the value of getResSubscribe(). Rows are reused through a ViewHolder stored as the
 * convertView tag, and every bind sets both texts again.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class OfflineStartDownloadAdapter extends BaseAdapter {
  private Activity activity;
  private ArrayList<OfflineSelectEntity> items;

  public OfflineStartDownloadAdapter(ArrayList<OfflineSelectEntity> items, Activity activity) {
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
    OfflineSelectEntity entity = items.get(position);
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(activity).inflate(R.layout.offstartdownload_item, null);
      holder.nameView = (TextView) convertView.findViewById(R.id.offline_item_resname);
      holder.progressView = (TextView) convertView.findViewById(R.id.offline_item_progress);
      convertView.findViewById(R.id.offline_item_dingyue);
      convertView.setTag(holder);
    }
    else {
      // A recycled row already holds its views in the tag, so no lookups are repeated.
      holder = (ViewHolder) convertView.getTag();
    }
    holder.nameView.setText(entity.getCateName());
    // The text of getResSubscribe() is shown as-is in the progress slot.
    holder.progressView.setText(entity.getResSubscribe());
    return convertView;
  }

  private class ViewHolder {
    private TextView nameView;
    private TextView progressView;
  }
}
