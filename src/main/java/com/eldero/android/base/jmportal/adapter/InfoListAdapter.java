/*
 * Fills a list with info rows in one of four layouts, which getItemViewType picks per position
 * from the layout type, the network state and a read-mode preference. Items may be InfoEntity or
 * OffLineInfoEntity, and row turns each into the offline form so getView reads one set of fields.
 * getView either inflates a layout and stores a holder in the view's tag, or reuses the holder of
 * a recycled view of the same type, then fills in the text and the image. For the "offdownload"
 * source, an image whose path starts with a dot comes from a local file; every other image goes
 * through loadImage, which also starts a download when no cached file exists.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.update.DeviceParams;
import com.eldero.update.FileNameUtil;
import com.eldero.update.NetworkUtil;
import com.eldero.update.TimeUtil;
import com.eldero.zjws.activity.R;

import java.io.File;
import java.util.ArrayList;

public class InfoListAdapter extends BaseAdapter {

	Activity activity;
	private SharedPreferences prefs;
	/**
	 * Holds either InfoEntity or OffLineInfoEntity elements; any other type fails the cast in row.
	 */
	private ArrayList<?> items;
	private String sourceType;
	private int mode;
	private String layoutType;
	private ArrayList<String> placeholders=new ArrayList<String>();
	private Bitmap defaultBitmap;
	private DisplayImageOptions imageOptions;
	
	/**
	 * View type ids 0 to 3 match the case labels in getView and the count of 4 that
	 * getViewTypeCount returns.
	 */
	private int typeNoPic=0;
	private int typePic=1;
	private int typeFirst=2;
	private int typeTitleOnly=3;
	
	/**
	 * Both short constructors pass layout type "0", so rows are chosen by network state and
	 * picture rather than shown as title only.
	 */
	public InfoListAdapter(Activity activity, ArrayList<InfoEntity> items, String sourceType) {
		this(items, activity, sourceType, 0, "0");
	}

	public InfoListAdapter(ArrayList<InfoEntity> items, Activity activity) {
		this(items, activity, "", 0, "0");
	}

	public InfoListAdapter(ArrayList<?> items, Activity activity,String sourceType,int mode,String layouttype) {
		this.items = items;
		this.activity = activity;
		this.sourceType = sourceType;
		this.mode=mode;
		this.defaultBitmap=BitmapFactory.decodeResource(activity.getResources(), R.drawable.pertool_default);
		// Memory and disc caching with corners rounded by 5 pixels, shared by every image this
		// adapter displays.
		this.imageOptions=new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(5)).build();
		this.layoutType=layouttype;
		for(int i=0;i<items.size();i++){
			placeholders.add("");
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		int result=typePic;
		if("1".equals(layoutType)){
			//仅标题模式
			result=typeTitleOnly;
		}else{
			// Pictures show when the device is offline, on wifi, or when read mode is off. On a
			// non-wifi connection with read mode on, every row gets typeNoPic; a row with a
			// picture viewed over mobile data in read mode is one example.
			if(!NetworkUtil.isNetworkAvailable(activity) || NetworkUtil.isWifi(activity) || !isReadMode()){
				OffLineInfoEntity info=row(position);
				String infoImg=info.getVc_infopic();
				if(infoImg == null || "".equals(infoImg)){
					result=typeNoPic;
				}else{
					// A row with a picture gets the large first layout only at position 0.
					if(position == 0){
						result=typeFirst;
					}else{
						result=typePic;
					}
				}
			}else{
				result=typeNoPic;
			}
		}
		return result;
	}
	
	@Override
	public int getViewTypeCount() {
		return 4;
	}
	

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		NoPicHolder nvh=null;
		PicHolder pvh=null;
		FirstImageHolder fvh=null;
		TitleOnlyHolder tvh=null;
		
		
		int type=getItemViewType(position);
			
			// The list recycles views per type, so a non-null view here was built for the same
			// type and its tag holds the matching holder.
			if(view == null){
				switch(type){
				case 0:
					view = LayoutInflater.from(activity).inflate(R.layout.infolist_item_nopic, null);
					nvh = new NoPicHolder();
					nvh.titleView = (TextView) view.findViewById(R.id.infolist_item_title);
					nvh.contentView = (TextView) view.findViewById(R.id.infolist_item_content);
					nvh.timeView = (TextView) view.findViewById(R.id.infolist_item_time);
					view.setTag(nvh);
					break;
				case 1:
					view = LayoutInflater.from(activity).inflate(R.layout.infolist_item, null);
					pvh = new PicHolder();
					pvh.titleView = (TextView) view.findViewById(R.id.infolist_item_title);
					pvh.contentView = (TextView) view.findViewById(R.id.infolist_item_content);
					pvh.timeView = (TextView) view.findViewById(R.id.infolist_item_time);
					pvh.image = (ImageView) view.findViewById(R.id.infolist_item_image);
					view.setTag(pvh);
					break;
				case 2:
					fvh = new FirstImageHolder();
					view = LayoutInflater.from(activity).inflate(R.layout.infolist_item_first, null);
					fvh.image = (ImageView) view.findViewById(R.id.infolist_item_first_img);
					fvh.titleView = (TextView) view.findViewById(R.id.infolist_item_first_text);
					view.setTag(fvh);
					break;
				case 3:
					tvh = new TitleOnlyHolder();
					view = LayoutInflater.from(activity).inflate(R.layout.infolist_item_onlytitle, null);
					tvh.titleView = (TextView) view.findViewById(R.id.infolist_item_onlytitle_title);
					tvh.timeView = (TextView) view.findViewById(R.id.infolist_item_onlytitle_time);
					view.setTag(tvh);
					break;
				}
			}else{
				
				switch(type){
				case 0:
					nvh=(NoPicHolder) view.getTag();
					break;
				case 1:
					pvh=(PicHolder) view.getTag();
					break;
				case 2:
					fvh=(FirstImageHolder) view.getTag();
					break;
				case 3:
					tvh=(TitleOnlyHolder) view.getTag();
					break;
				}
			}

			OffLineInfoEntity info = row(position);
			String infoTitle = info.getVc_infotitle();
			String infoPicUrl = info.getVc_infopic();
			String infoSubText = info.getVc_infosubtext();
			// The time is a long stored as a string and formatted by TimeUtil. rootPath is the
			// row's cache folder: resource 3 and info 42 give DeviceParams.fileRoot +
			// "/res3/info42".
			String infoTimeLong = info.getVc_infotime().toString();
			String infoTime = TimeUtil.formatTime(Long.parseLong(infoTimeLong));
			boolean isReaded=info.isB_isRead();
			String rootPath = DeviceParams.fileRoot + "/res"
					+ info.getI_inforesourceid() + "/" + "info"
					+ info.getI_id();
			
			switch(type){
			case 0:
				nvh.titleView.setText(infoTitle);
				nvh.titleView.setTextSize(17.0f);
				nvh.contentView.setText(infoSubText.trim());
				nvh.contentView.setTextSize(15.0f);
				nvh.timeView.setText(infoTime);
				// Read rows take the time colour for the title and unread rows the unread title
				// colour; both branches are needed to reset a recycled view.
				if(isReaded){
					nvh.titleView.setTextColor(activity.getResources().getColor(R.color.infolist_time));
				}else{
					nvh.titleView.setTextColor(activity.getResources().getColor(R.color.infolist_title_unread));
				}
				break;
			case 1:
				pvh.titleView.setText(infoTitle);
				pvh.titleView.setTextSize(17.0f);
				pvh.contentView.setText(infoSubText.trim());
				pvh.contentView.setTextSize(15.0f);
				pvh.timeView.setText(infoTime);
				ImageView image=pvh.image;
				
				if(isReaded){
					pvh.titleView.setTextColor(activity.getResources().getColor(R.color.infolist_time));
				}else{
					pvh.titleView.setTextColor(activity.getResources().getColor(R.color.infolist_title_unread));
				}
				
				if("offdownload".equals(sourceType)){
					String infoImgUrl=info.getVc_infopic();
					// A picture path starting with a dot is a file under the fixed sd card folder:
					// "./img/a.jpg" becomes "/img/a.jpg" after the resource folder.
					// decodeLocalBitmap returns null for a missing file, which clears the image.
					if(infoImgUrl.subSequence(0, 1).equals(".")){
						String newImgUrl=infoImgUrl.replace("./", "/");
						String imgFilePath="/mnt/sdcard/jmp_njgs/res"+info.getI_inforesourceid()+newImgUrl;
						Bitmap bitmap=decodeLocalBitmap(imgFilePath);
						pvh.image.setImageBitmap(bitmap);
					}else{
						loadImage(rootPath,pvh.image, infoImgUrl);
					}
				}else{
					// The default bitmap goes in first so a recycled row does not keep the
					// previous item's picture while the new one loads.
					image.setImageBitmap(defaultBitmap);
					loadImage(rootPath,pvh.image, infoPicUrl);
				}
				
				break;
			case 2:
				fvh.titleView.setText(infoTitle);
				String newUrl=infoPicUrl.replace("android.jpg", "source.jpg");
				if("offdownload".equals(sourceType)){
					String infoImgUrl=info.getVc_infopic();
					if(infoImgUrl.subSequence(0, 1).equals(".")){
						String newImgUrl=infoImgUrl.replace("./", "/");
						String imgFilePath="/mnt/sdcard/jmp_njgs/res"+info.getI_inforesourceid()+newImgUrl;
						Bitmap bitmap=decodeLocalBitmap(imgFilePath);
						fvh.image.setImageBitmap(bitmap);
					}else{
						loadImage(rootPath,fvh.image, infoImgUrl);
					}
				}else{
					// Outside offline downloads, the first-row placeholder drawable shows until
					// the image finishes loading.
					fvh.image.setImageResource(R.drawable.info_list_first);
					loadImage(rootPath,fvh.image, infoPicUrl);
				}
				break;
			case 3:
				tvh.titleView.setText(infoTitle);
				tvh.titleView.setTextSize(17.0f);
				tvh.timeView.setText(infoTime);
				if(isReaded){
					tvh.titleView.setTextColor(activity.getResources().getColor(R.color.infolist_time));
				}else{
					tvh.titleView.setTextColor(activity.getResources().getColor(R.color.infolist_title_unread));
				}
				break;
			}
			
		return view;
	}
	
	private void loadImage(String rootPath, ImageView image,String infoPicUrl) {
		// The cache file is FileNameUtil's name for the URL plus ".jpg" inside rootPath; when it
		// is absent, an ImageDownloadThread is started with this URL and folder.
		File file = new File(rootPath,FileNameUtil.fromUrl(infoPicUrl)+ ".jpg");
		// 本地没有缓存时开线程下载图片
		if (!file.exists()) {
			new ImageDownloadThread(this,infoPicUrl,rootPath).start();
		}
		// The display runs whether or not the file existed, using this adapter's options and the
		// fade-in listener.
		ImageLoader
			.getInstance()
			.displayImage(
					infoPicUrl,
					image,
					imageOptions,
					new ImageFadeListener(InfoListAdapter.this));

	}
	
	private boolean isReadMode(){
		// The preference is read on every call, so a change to is_read_mode in "Weimenhui" applies
		// on the next layout; a missing key counts as off.
		prefs=activity.getSharedPreferences("Weimenhui", 0);
		boolean isRead=prefs.getBoolean("is_read_mode", false);
		if(isRead){
			return true;
		}else{
			return false;
		}
	}
	
	private class NoPicHolder{
		private TextView titleView;
		private TextView contentView;
		private TextView timeView;
	}

	private class PicHolder {
		private TextView titleView;
		private TextView contentView;
		private TextView timeView;
		private ImageView image;
	}
	
	private class FirstImageHolder{
		private ImageView image;
		private TextView titleView;
	}
	
	private class TitleOnlyHolder{
		private TextView titleView;
		private TextView timeView;
	}
	
	/** 在线列表的InfoEntity按离线条目的字段显示 */
	private OffLineInfoEntity row(int position) {
		// Entries already in offline form are returned as they are; otherwise a new object copies
		// the seven fields the list displays.
		Object item = items.get(position);
		if (item instanceof OffLineInfoEntity) {
			return (OffLineInfoEntity) item;
		}
		InfoEntity info = (InfoEntity) item;
		OffLineInfoEntity row = new OffLineInfoEntity();
		row.setI_id(info.getI_id());
		row.setI_inforesourceid(info.getI_inforesourceid());
		row.setVc_infotitle(info.getVc_infotitle());
		row.setVc_infosubtext(info.getVc_infosubtext());
		row.setVc_infotime(info.getVc_infotime());
		row.setVc_infopic(info.getVc_infopic());
		row.setB_isRead(info.isB_isRead());
		return row;
	}

	/**
	 * Returns null when the file is missing or when decoding throws, because the exception is
	 * caught and ignored.
	 */
	private Bitmap decodeLocalBitmap(String imgFilePath){
		Bitmap bitmap=null;
		try{
			File file=new File(imgFilePath);
			if(file.exists()){
				bitmap=BitmapFactory.decodeFile(imgFilePath);
			}
		}catch(Exception e){
			
		}
		return bitmap;
	}
}
