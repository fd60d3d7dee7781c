/*
 * Fills one page of the home grid with module tiles taken from a list of HomeEntity.
 * getItemViewType sorts each entity into a picture tile, a text-only tile or the add tile. getView
 * inflates the matching layout, sizes it from the "home_width"/"home_height" preferences and
 * caches its children in a per-type holder tag. Picture tiles load through ImageLoader with a
 * HomeImageCallback. The entry animation plays only the first time a picture URL shows, tracked in
 * the shownPics list that is shared with the caller.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.eldero.platform.util.CommonUtils;
import com.eldero.update.AppConfig;
import com.eldero.update.ImageLoader;
import com.eldero.model.entity.HomeEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class HomeGridAdapter extends BaseAdapter {
	public static CommonUtils utils = new CommonUtils();
	private ArrayList<HomeEntity> homeEntities;
	/**
	 * These three values must equal the literal cases 0, 1 and 2 in getView, because the switch
	 * statements there test numbers rather than these fields.
	 */
	private int noPicType = 0;
	private int picType = 1;
	private int addType = 2;
	private Activity activity;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Holds the picture URLs whose entry animation has already run. HomePagerAdapter hands the
	 * same list to every page's adapter, so a picture animates once across all pages and
	 * re-created grids.
	 */
	private ArrayList<String> shownPics;
	/**
	 * 为0时不显示任何模块，否则为本页模块数
	 */
	private int count;
	/**
	 * 存储config文件
	 */
	private SharedPreferences preferences;

	public HomeGridAdapter(Activity activity,
			ArrayList<HomeEntity> homeEntities,
			ArrayList<HomeEntity> countHomeEntities, ArrayList<String> shownPics) {
		preferences = activity.getSharedPreferences("jmportal_setting",
				Context.MODE_PRIVATE);
		this.homeEntities = homeEntities;
		this.activity = activity;
		this.shownPics = shownPics;// 记录那些图片已经显示动画了
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// With an empty full module list, count becomes 0 and the grid shows nothing. Example: no
		// modules at all gives a page that holds only the blank add entity, yet getCount returns
		// 0. Otherwise every entity on this page, the add entity included, is shown.
		if (countHomeEntities.size() == 0) {
			count = 0;
		} else {
			count = homeEntities.size();
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return homeEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// TextUtils.isEmpty counts null as empty. A set picture gives type 1. An empty picture
		// with a name or info gives type 0. All three empty gives type 2, which is how the blank
		// HomeEntity appended by HomePagerAdapter becomes the add tile.
		HomeEntity homeEntity = homeEntities.get(position);
		String res_pic = homeEntity.getVc_pic();
		String vc_name = homeEntity.getVc_name();
		String vc_info = homeEntity.getVc_info();
		int flag = 0;
		if (!TextUtils.isEmpty(res_pic)) {
			flag = picType;
		} else if (TextUtils.isEmpty(res_pic) && TextUtils.isEmpty(vc_info)
				&& TextUtils.isEmpty(vc_name)) {
			flag = addType;
		} else {
			flag = noPicType;
		}
		return flag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoPicItemHolder noPicHolder = null;
		PicItemHolder picHolder = null;
		AddItemHolder addHolder = null;
		int type = getItemViewType(position);

		if (convertView == null) {
			switch (type) {
			case 0:// 没有图片显示文字
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.home_gridview_item_nopic, null);
				// AbsListView.LayoutParams fits the grid parent. The tile size comes from
				// preferences and falls back to 217 by 217 pixels when the keys are unset.
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						preferences.getInt("home_width", 217), preferences
								.getInt("home_height", 217)));
				noPicHolder = new NoPicItemHolder();
				noPicHolder.picView = (ImageView) convertView
						.findViewById(R.id.respic);
				noPicHolder.titleView = (TextView) convertView
						.findViewById(R.id.restitle);
				noPicHolder.nameView = (TextView) convertView
						.findViewById(R.id.resname);
				noPicHolder.newFlagView = (ImageView) convertView
						.findViewById(R.id.havenew_pic);
				noPicHolder.tryFlagView = (ImageView) convertView
						.findViewById(R.id.try_pic);
				convertView.setTag(noPicHolder);
				break;
			case 1:// 有图片显示文字
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.home_gridview_item, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						preferences.getInt("home_width", 217), preferences
								.getInt("home_height", 217)));
				picHolder = new PicItemHolder();
				picHolder.picView = (ImageView) convertView
						.findViewById(R.id.respic);
				picHolder.titleView = (TextView) convertView
						.findViewById(R.id.restitle);
				picHolder.nameView = (TextView) convertView
						.findViewById(R.id.resname);
				picHolder.newFlagView = (ImageView) convertView
						.findViewById(R.id.havenew_pic);
				picHolder.tryFlagView = (ImageView) convertView
						.findViewById(R.id.try_pic);
				convertView.setTag(picHolder);
				break;
			case 2:
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.home_gridview_item_add, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						preferences.getInt("home_width", 217), preferences
								.getInt("home_height", 217)));
				addHolder = new AddItemHolder();
				addHolder.picView = (ImageView) convertView
						.findViewById(R.id.respic);
				convertView.setTag(addHolder);
				break;
			}

		} else {
			// A recycled view comes from the same type's pool, so its tag is the holder class
			// created for that type in the branch above.
			switch (type) {
			case 0:
				noPicHolder = (NoPicItemHolder) convertView.getTag();
				break;
			case 1:
				picHolder = (PicItemHolder) convertView.getTag();
				break;
			case 2:
				addHolder = (AddItemHolder) convertView.getTag();
				break;
			}
		}
		HomeEntity homeEntity = homeEntities.get(position);
		switch (type) {
		case 0:
			// A text tile always shows the default drawable and puts the info text in the title.
			// The name is written, at size 13, only when it is non-null.
			noPicHolder.picView.setImageResource(R.drawable.homedefault);
			if (homeEntity.getVc_name() != null && homeEntity.getVc_name() != "") {
				noPicHolder.nameView.setText(homeEntity.getVc_name());
				noPicHolder.nameView.setTextSize(13);
			}
			// Only the exact string "1" shows the new badge and only "try" shows the trial badge.
			// Both views are set in every call, so a recycled tile never keeps an earlier module's
			// badges.
			if ("1".equals(homeEntity.getHaveNew())) {
				noPicHolder.newFlagView.setVisibility(View.VISIBLE);
			} else {
				noPicHolder.newFlagView.setVisibility(View.GONE);
			}
			if ("try".equals(homeEntity.getIsTry())) {
				noPicHolder.tryFlagView.setVisibility(View.VISIBLE);
			} else {
				noPicHolder.tryFlagView.setVisibility(View.GONE);
			}
			noPicHolder.titleView.setText(homeEntity.getVc_info());
			break;
		case 1:
			if (!TextUtils.isEmpty(homeEntity.getVc_name())) {
				picHolder.nameView.setText(homeEntity.getVc_name());
				picHolder.nameView.setTextSize(13);
			}
			if (!TextUtils.isEmpty(homeEntity.getVc_pic())) {
				ImageView imageView = picHolder.picView;
				// The cache name is the picture directory plus the URL's hashCode, so the same URL
				// always maps to the same cache name.
				String imageName = AppConfig.homePicDir + "/"
						+ homeEntity.getVc_pic().hashCode();
				String imageUrl = homeEntity.getVc_pic();
				// A non-null return is shown at once and the title is cleared. On null the default
				// drawable stays until HomeImageCallback sets the loaded bitmap or the default.
				Bitmap bitmap = imageLoader.loadImage(imageName, imageUrl, imageView,
						new HomeImageCallback(this));
				if (bitmap != null) {
					picHolder.picView.setImageBitmap(bitmap);
					picHolder.titleView.setText("");
					// Adding the URL right after starting the animation keeps later getView calls
					// for the same picture from animating it again.
					if (!shownPics.contains(homeEntity.getVc_pic())) {
						Animation anim = AnimationUtils.loadAnimation(activity,
								R.anim.pic_in);
						picHolder.picView.setAnimation(anim);
						shownPics.add(homeEntity.getVc_pic());
					}
				} else {
					picHolder.picView.setImageResource(R.drawable.homedefault);
				}
			} else {
				picHolder.picView.setImageResource(R.drawable.homedefault);
			}
			if ("1".equals(homeEntity.getHaveNew())) {
				picHolder.newFlagView.setVisibility(View.VISIBLE);
			} else {
				picHolder.newFlagView.setVisibility(View.GONE);
			}
			if ("try".equals(homeEntity.getIsTry())) {
				picHolder.tryFlagView.setVisibility(View.VISIBLE);
			} else {
				picHolder.tryFlagView.setVisibility(View.GONE);
			}
			break;
		case 2:
			// The add tile only gets the style_addres background; its tap is handled by
			// HomeItemClickListener, which switches tabs.
			addHolder.picView.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.style_addres));
			break;
		}
		return convertView;
	}

	/**
	 * The two tile holders have the same fields but stay separate classes, so each type's cast in
	 * getView matches the holder stored for that layout.
	 */
	public class NoPicItemHolder {
		ImageView picView;
		TextView titleView, nameView;
		ImageView newFlagView;
		ImageView tryFlagView;
	}

	public class PicItemHolder {
		ImageView picView;
		TextView titleView, nameView;
		ImageView newFlagView;
		ImageView tryFlagView;
	}

	public class AddItemHolder {
		ImageView picView;
	}
}
