/*
 * Pages through InfoEntity items in a ViewPager, one picture page each. instantiateItem inflates a
 * page and asks the shared CommonUtils loader for the large picture, caching it under
 * AppConfig.homePicDir with the URL's hashCode as the file name. The bitmap is set at once when
 * the call returns one, and a PictureLoadCallback gets the same ImageView. The video and audio
 * buttons are visible only when the item has a non-empty path. Each button gets a listener built
 * with the adapter and the page position.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.CommonUtils;
import com.eldero.update.AppConfig;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 图片新闻的ViewPager适配器
 * 
 */
public class PictureModelPagerAdapter extends PagerAdapter {
  Activity activity;
  ArrayList<InfoEntity> items;
  /**
   * Static, so every adapter instance shares one loader.
   */
  public static CommonUtils imageLoader = new CommonUtils();

  public PictureModelPagerAdapter(Activity activity, ArrayList<InfoEntity> items) {
    this.activity = activity;
    this.items = items;
  }

  public int getCount() {
    return items.size();

  }
  
  public boolean isViewFromObject(View view, Object object) {
    
	  return view == object;
  }

  public Object instantiateItem(final ViewGroup container, final int position) {
    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View contentView = inflater.inflate(R.layout.picturemodel_content, null);
    ImageView imgIv = (ImageView) contentView.findViewById(R.id.myvideoback);
    Button videoBtn = (Button) contentView.findViewById(R.id.videopaly);
    Button audioBtn = (Button) contentView.findViewById(R.id.audiopaly);
    if (items.get(position).getVc_infobigpic() != null && !"".equals(items.get(position).getVc_infobigpic())) {
        // The cache name is the URL's hashCode, which may be negative, as in homePicDir +
        // "/-12345".
        Bitmap bitmap = imageLoader.loadBitmap(items.get(position).getVc_infobigpic(), AppConfig.homePicDir + "/"
                + items.get(position).getVc_infobigpic().hashCode(), new PictureLoadCallback(this,imgIv));
		  // Only a non-null return is applied here.
		  if (bitmap != null) {
			  imgIv.setImageBitmap(bitmap);
			  }
    }
   
    if (items.get(position).getVc_infovideopath() != null && !items.get(position).getVc_infovideopath().equals("")) {
      videoBtn.setVisibility(View.VISIBLE);
    }
    else {
      // INVISIBLE keeps the button's space in the layout, so the page layout does not shift
      // between items.
      videoBtn.setVisibility(View.INVISIBLE);
    }
    if (items.get(position).getVc_infoaudiopath() != null && !items.get(position).getVc_infoaudiopath().equals("")) {
      audioBtn.setVisibility(View.VISIBLE);
    }
    else {
      audioBtn.setVisibility(View.INVISIBLE);
    }
    // Listeners get the position, not the entity, so they read the item from the adapter when
    // clicked.
    audioBtn.setOnClickListener(new AudioClickListener(this, position));
    videoBtn.setOnClickListener(new VideoClickListener(this, position));
    ((ViewPager) container).addView(contentView);
    // The inflated root is both the added child and the page key that isViewFromObject compares.
    return contentView;

  }

 

  public void destroyItem(View container, int position, Object object) {
    ((ViewPager) container).removeView((View) object);
  }

  /**
   * Nothing is tracked for the page in view.
   */
  public void setPrimaryItem(View container, int position, Object object) {

  }
}
