package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class OfflineDownloadAdapter extends BaseAdapter {
  private Activity activity;
  private ArrayList<OfflineSelectEntity> items;
  private c_2 imageOptions;
  private Bitmap placeholderBitmap;

  public OfflineDownloadAdapter(ArrayList<OfflineSelectEntity> items, Activity activity) {
    this.activity = activity;
    this.items = items;
    imageOptions = new c_2.a_2().a(true).a(new com.b.a.b.c.c(5)).b(true).a();
    placeholderBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.info_list_first);
    PreferenceManager.getDefaultSharedPreferences(activity);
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
      convertView = LayoutInflater.from(activity).inflate(R.layout.offdownload_item, null);
      holder.nameView = (TextView) convertView.findViewById(R.id.offline_item_resname);
      holder.coverView = (ImageView) convertView.findViewById(R.id.offline_item_img);
      convertView.setTag(holder);
    }
    else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.nameView.setText(entity.getCateName());
    holder.coverView.setImageBitmap(placeholderBitmap);
    if (entity.getCateImg() != null && !"".equals(entity.getCateImg())) {
      holder.coverView.setTag(entity.getCateImg());
      d_2.a().a(entity.getCateImg(), holder.coverView, imageOptions);
    }
    return convertView;
  }

  private class ViewHolder {
    private TextView nameView;
    private ImageView coverView;

  }
}
