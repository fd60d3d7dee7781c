/*
 * Supplies one WebView page per info entry to a ViewPager and fills each page with article HTML
 * that is fetched off the UI thread. instantiateItem builds and configures a WebView, then starts
 * a ContentLoadTask. That task clears the entry's flag in the shared loadedFlags list, calls
 * fetchContent in the background, and on completion calls renderContent and sets the flag again.
 * The progress and back views change only when the loading position is the pager's current item.
 * setPrimaryItem keeps the visible page's WebView so callers can reach it through getWebView.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldero.android.base.jmportal.activity.Content;
import com.eldero.android.base.jmportal.activity.helper.ContentPageHelper;
import com.eldero.android.base.jmportal.activity.helper.OfflineWebClient;
import com.eldero.update.AppConfig;
import com.eldero.model.blf.ContentService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.DateUtils;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ContentPagerAdapter extends PagerAdapter{

	private ArrayList<InfoEntity> infos;
	private WebView webView;
	private Activity activity;
	private View progressView;
	private View backView;
	private ViewPager viewPager;
	private OfflineWebClient webClient;
	/**
	 * Shared with the caller and indexed by position; it must already hold an element for every
	 * position, because the task only calls set. An element is false while its page loads and true
	 * once the page is rendered.
	 */
	private ArrayList<Boolean> loadedFlags;
	private int weiboType;
	private String fromSource;
	private String channelType;
	
	private ContentPageHelper jsBridge;
	

	/**
	 * Static, so one value applies to every adapter. When it is not empty it replaces the 17px
	 * size in the fetched HTML and must carry its own unit: "20px" turns "size:17px" into
	 * "size:20px".
	 */
	public static String fontSize = "";
	
	public ArrayList<InfoEntity> getInfos() {
		return infos;
	}
	
	/**
	 * views must map the keys "progress" and "relativeback", and extra supplies the "weibotype"
	 * int and the "from" string that choose how fetchContent builds the HTML; one OfflineWebClient
	 * serves every page.
	 */
	public ContentPagerAdapter(ArrayList<InfoEntity> infos,ViewPager viewPager,Activity activity,ContentPageHelper jsBridge,
			HashMap<String, View> views,ArrayList<Boolean> loadedFlags,Bundle extra,String channelType){
		this.infos=infos;
		this.activity=activity;
		this.viewPager=viewPager;
		this.loadedFlags=loadedFlags;
		
		this.progressView=views.get("progress");
		this.backView=views.get("relativeback");
		
		weiboType=extra.getInt("weibotype");
		fromSource=extra.getString("from");
		this.jsBridge=jsBridge;
		this.channelType=channelType;
		webClient=new OfflineWebClient(this.activity);
	}
	
	public int getCount(){
		return infos.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the WebView itself as the page key, so an identity comparison is
		// enough.
		return view==object;
	}
	
	public Object instantiateItem(ViewGroup container,int position){
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		WebView web =  (WebView)inflater.inflate(R.layout.contentwebview, null).findViewById(R.id.content_webview); 
		web.setWebViewClient(webClient);
		WebSettings webseting=web.getSettings();
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setLoadWithOverviewMode(true);
		webseting.setDefaultFontSize(17);
		webseting.setLoadsImagesAutomatically(true);
		web.setBackgroundColor(0);// 设置浏览器背景色为0,即透明色.
		web.setVerticalScrollBarEnabled(false);// 设置不显示web的垂直滚动条
		webseting.setJavaScriptEnabled(true);
		web.setLongClickable(true);
		// The activity must be a Content instance, because it is cast here to act as the touch
		// listener.
		web.setOnTouchListener((Content)activity);
		// The JavaScript bridge is exposed under the name "methods" on every page except channel
		// type "101".
		if(!"101".equals(channelType)){
			web.addJavascriptInterface(jsBridge, "methods");
		}
		// Loading is asynchronous, so the WebView is added and returned before it shows any
		// content.
		loadContent(position, web);
		((ViewPager) container).addView(web);
		return web;
	}
	
	public void destroyItem(View container,int position,Object object){
		((ViewPager)container).removeView((View) object);
	}
	
	
	public void setPrimaryItem(View container,int position,Object object){
		setWebView((WebView)object);
	}
	
	public WebView getWebView(){
		return webView;
	}
	
	public void setWebView(WebView webView){
		this.webView=webView;
	}
	
	private void loadContent(int position,WebView webView){
		new ContentLoadTask(position, webView).execute(new String[]{});
	}

	private String fetchContent(int position){
		InfoEntity info = infos.get(position);
		String resId = String.valueOf(info.getI_inforesourceid());
		String infoId = String.valueOf(info.getI_id());
		SharedPreferences sharedPreferences = activity.getSharedPreferences("mainSearch", activity.MODE_PRIVATE);
        int phone_width =sharedPreferences.getInt("phoneWidth",320);
        String fileContent="";
        // Both weibo sources use getWeiboContent with the weibo type. A push source and any other
        // source parse the info time as a long, format it with DateUtils, and pass the resource
        // id, info id and that date to getPushContent or getAppContent2.
        if (fromSource.equals("weibo")) {
   		 fileContent = new ContentService().getWeiboContent(info,weiboType,phone_width);
   	    } else if (fromSource.equals("weiboChannel")) {
  		 fileContent = new ContentService().getWeiboContent(info,weiboType,phone_width);
  	   } else if (fromSource.equals("infoPushContent")) {
  		 String infoTimeLong = info.getVc_infotime().toString();
  		 String infoTime = DateUtils.formatDate(Long.parseLong(infoTimeLong));
  		 fileContent = new ContentService().getPushContent(Integer.parseInt(resId), infoId, infoTime, phone_width);
  	   }else{
  		String infoTimeLong = info.getVc_infotime().toString();
  		String infoTime = DateUtils.formatDate(Long.parseLong(infoTimeLong));
   		 fileContent = new ContentService().getAppContent2(Integer.parseInt(resId), infoId, infoTime, phone_width);
  	   }
        if (!TextUtils.isEmpty(fontSize)) {
        	fileContent = fileContent.replace("size:17px", "size:" + fontSize);
        }
        return fileContent;
	}

	private void renderContent(int position,WebView webView,String fileContent){
		InfoEntity info = infos.get(position);
		String infoId = String.valueOf(info.getI_id());
        // 101通道直接加载原文地址
        if("101".equals(channelType)){
        	webView.clearView();
        	webView.loadUrl(info.getVc_infotitleurl());
        	return;
        }
        
		// The literal "outime" or an empty result shows the bundled outime.html asset instead of
		// article HTML.
		if ("outime".equals(fileContent) || "".equals(fileContent)) {
			webView.loadUrl("file:///android_asset/outime.html");
		} else {
			webView.clearView();
			// The base URL points into the article's local folder so relative links resolve there;
			// resource 3 and info 42 give AppConfig.articleDir + "/res3/info42/".
			webView.loadDataWithBaseURL("file://"+AppConfig.articleDir+"/"+"res"+info.getI_inforesourceid()+"/"+"info"+infoId+"/", fileContent, "text/html", "utf-8", "");
		}
	}
	
	/**
	 * Only fetchContent runs on the worker thread; flag updates, progress views and rendering
	 * happen on the UI thread in the pre and post callbacks.
	 */
	private class ContentLoadTask extends AsyncTask<String, Void, String>{

		private int position;
		private WebView webView;
		
		public ContentLoadTask(int position,WebView webView){
			this.position=position;
			this.webView=webView;
		}
		
		@Override
		protected void onPreExecute() {
			loadedFlags.set(position,false);
			// Only the visible page drives the shared progress and back views, so pages loaded off
			// screen show no spinner.
			if(position == viewPager.getCurrentItem()){
				progressView.setVisibility(View.VISIBLE);
				backView.setVisibility(View.VISIBLE);
			}
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			return fetchContent(position);
		}
		
		@Override
		protected void onPostExecute(String result) {
			finishLoading(result);
		}
		
		/**
		 * Renders before marking the position loaded, then hides the progress views if this is
		 * still the current page.
		 */
		protected void finishLoading(String result){
			renderContent(position, webView, result);
			loadedFlags.set(position, true);
			if(position == viewPager.getCurrentItem()){
				progressView.setVisibility(View.GONE);
				backView.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}
}
