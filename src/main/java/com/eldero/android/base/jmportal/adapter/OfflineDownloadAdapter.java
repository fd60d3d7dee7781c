/*
 * Binds OfflineSelectEntity items to reusable rows that show a category name and a cover image.
 * getView reuses convertView through a ViewHolder tag, sets the name, and first resets the cover
 * to a placeholder decoded once from resources. It then asks Universal Image Loader to load the
 * cover URL when one is present, with memory and disk caching and corners rounded by 5 pixels.
 * Rows with no URL keep the placeholder.
 */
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class OfflineDownloadAdapter extends BaseAdapter {
  private Activity activity;
  private ArrayList<OfflineSelectEntity> items;
  private DisplayImageOptions imageOptions;
  private Bitmap placeholderBitmap;

  public OfflineDownloadAdapter(ArrayList<OfflineSelectEntity> items, Activity activity) {
    this.activity = activity;
    this.items = items;
    // Built once and shared by every row, so all covers use the same caching and rounding.
    imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).displayer(new RoundedBitmapDisplayer(5)).cacheOnDisc(true).build();
    // Decoded once in the constructor rather than on each bind.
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
    // Positions double as ids, so ids are stable only while the list is unchanged.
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
    // Resetting to the placeholder first keeps a recycled row from showing the previous item's
    // cover while the new one loads.
    holder.coverView.setImageBitmap(placeholderBitmap);
    if (entity.getCateImg() != null && !"".equals(entity.getCateImg())) {
      // The tag records which URL this ImageView was last asked to show.
      holder.coverView.setTag(entity.getCateImg());
      ImageLoader.getInstance().displayImage(entity.getCateImg(), holder.coverView, imageOptions);
    }
    return convertView;
  }

  private class ViewHolder {
    private TextView nameView;
    private ImageView coverView;

  }
}
