/*
 * Handles splash images, site-state startup data and home-grid sizing. getsplashImages lists the
 * cached splash directory, and its list is what OfflineDownLoad deletes after a successful
 * download, so it must run before downloadImages for old images to be removed. OfflineDownLoad
 * fetches the guide-picture list, saves each image under an increasing file index and stores the
 * counters in the given prefs. SiteState loads site-state JSON into constantsJson and prefs, and
 * when booksites is 1 saves the column list to a text file. computeHomeItem measures the screen
 * and caches item sizes in prefs.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.eldero.android.base.jmportal.activity.Splash;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dataparser.ParserGuanFangWeibo;
import com.eldero.model.dataparser.ParserSplash;
import com.eldero.model.entity.SplashEntity;
import com.eldero.platform.util.FileUtil;
import com.eldero.platform.util.HttpRequest;
import com.eldero.platform.util.ResponseCallback;
import com.eldero.update.AppConfig;
import com.eldero.update.AppExitState;
import com.eldero.update.ResponseUtil;
import com.eldero.jmportal.urls.UrlBuilder;
import com.tencent.mm.sdk.platformtools.a_2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class SplashService {
	public static String constantsJson;
	FileUtil fileUtil = new FileUtil();
	int booksites;
	public static int windowWidth;
	/**
	 * Next splash file index; OfflineDownLoad reloads it from prefs key "count" (default 0) before
	 * downloading.
	 */
	private int count;// 记录要保存的图片名字
	private int numtext = 0;
	private ArrayList<String> al_splash = new ArrayList<String>();// 存放引导页的list

	public ArrayList<String> getsplashImages() {
		File file = new File(AppConfig.splashPicDir);
		al_splash.clear();
		if (!file.exists()) {
			file.mkdirs();
		} else {
			String[] files = file.list();// list()方法返回String[]
			// Only a set of exactly three files is returned; any other count gives an empty list
			// but leaves the files in place.
			if (files != null && files.length == 3) {
				for (int i = 0; i < files.length; i++) {
					al_splash.add(AppConfig.splashPicDir + "/" + files[i]);
				}
			}
		}
		return al_splash;
	}

	public void downloadImages(Handler handler, SharedPreferences sharedPreferences) {
		new OfflineDownLoad(handler, sharedPreferences).execute();
	}

	public void getJsonAndToTxt(int siteType) {
		String sitesUrl = UrlBuilder.getInstance().getSitesUrl(siteType);
		// 得到栏目列表的json包
		new AsyncTask<String, Integer, Void>() {

			@Override
			protected Void doInBackground(String... params) {
				// The callback writes the reply to json.txt in the sites directory; a null reply
				// is not saved.
				HttpRequest.fetchAsync(sitesUrl, 0, new ResponseCallback() {
					@Override
					public void success(String content) {
						// 得到返回的json数据后,保存为txt文件
						String filePath = AppConfig.sitesFileDir + "/";
						String fileName = "json.txt";
						if (content != null) {
							try {
								FileUtil.saveFile(new ByteArrayInputStream(content.getBytes()), filePath, fileName);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
				return null;
			}
		}.execute();
	}

	public void computeHomeItem(Activity activity) {
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int sbar = getsbar(activity);// 获取通知栏高度
		View view = activity.getWindow().findViewById(android.R.id.content);
		int contentTop = view.getTop();
		// Offset of the content view below the status bar; for example, content top 75 and bar
		// height 75 give 0.
		int toph = contentTop - sbar;
		computeGridViewSize(toph, activity);
	}

	private int getsbar(Activity activity) {
		int statusBarHeight = 0;
		try {
			// Reads the status_bar_height resource id from the internal dimen class by reflection;
			// any failure leaves the height at 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = activity.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	private void computeGridViewSize(int toph, Activity activity) {

		SharedPreferences sharedPreferences = activity.getSharedPreferences("jmportal_setting", Context.MODE_PRIVATE);
		SharedPreferences localPrefs = activity.getSharedPreferences("mainSearch", Context.MODE_PRIVATE);
		int homeItemWidth = sharedPreferences.getInt("home_width", 0);
		int homeItemHeight = sharedPreferences.getInt("home_height", 0);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		double proportion;
		// Density scale from dp to pixels; for example, 320 dpi gives 2.0.
		proportion = dm.densityDpi / 160.0;

		// Computed only while no width is cached. With width 720 and scale 2: item (720−72)/2 =
		// 324, square (720−120)/3 = 200, leftX (720−106−420−72)/2 = 61.
		if (homeItemWidth == 0) {
			windowWidth = dm.widthPixels; // 屏幕的宽（像素）
			a_2.b("ckk", "====windowWidth====>" + windowWidth);
			homeItemWidth = (int) ((windowWidth - 12 * proportion * 3) / 2);
			int squarewidth = (int) ((windowWidth - 4 * proportion * 15) / 3);
			sharedPreferences.edit().putInt("home_width", homeItemWidth).commit();
			sharedPreferences.edit().putInt("square_width", squarewidth).commit();
			localPrefs.edit().putInt("phoneWidth", windowWidth).commit();
			int l_x = (int) ((windowWidth - 53 * proportion - 210 * proportion - 36 * proportion) / 2);
			localPrefs.edit().putInt("leftX", l_x).commit();
		}
		// Computed only while no height is cached. With height 1280, scale 2 and toph 0: item
		// 946/3 = 315, square 938/4 = 234, leftY 90+68 = 158.
		if (homeItemHeight == 0) {
			int windowheight = dm.heightPixels;
			a_2.b("ckk", "====windowheight====>" + windowheight);
			homeItemHeight = (int) ((windowheight - 61 * proportion - 55 * proportion + toph - 36 * proportion - 15
					* proportion) / 3);
			int squareheight = (int) ((windowheight - 53 * proportion + toph - 48 * proportion - 15 * proportion - 55
					* proportion) / 4);
			sharedPreferences.edit().putInt("home_height", homeItemHeight).commit();
			sharedPreferences.edit().putInt("square_height", squareheight).commit();
			int l_y = (int) (45 * proportion + 34 * proportion - toph);
			localPrefs.edit().putInt("leftY", l_y).commit();
		}
	}

	/**
	 * 按顺序下载所有引导页
	 * 
	 */
	public class OfflineDownLoad extends AsyncTask<String, Integer, String> {

		private Handler handler;
		private SharedPreferences sharedPreferences;
		private ArrayList<String> picurl;

		public OfflineDownLoad(Handler handler, SharedPreferences sharedPreferences) {
			this.handler = handler;
			this.sharedPreferences = sharedPreferences;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			count = sharedPreferences.getInt("count", 0);
			int num = sharedPreferences.getInt("num", 2);
			File file = new File(AppConfig.splashPicDir);
			String[] files = file.list();
			String result = null;
			String picUrl;
			// With a full cached set of three it asks with the stored num (default 2); otherwise
			// it passes -1.
			if (files != null && files.length == 3) {
				picUrl = UrlBuilder.getInstance().getGuidePicUrl(num);
			} else {
				picUrl = UrlBuilder.getInstance().getGuidePicUrl(-1);
			}
			result = HttpRequest.fetch(picUrl);
			result = ResponseUtil.normalize(result);
			if ("outime".equals(result)) {
				return null;
			} else {
				ArrayList<String> soplash = new ArrayList<String>();
				// 调用对应的解析方法
				try {
					ArrayList<SplashEntity> arraylist = ParserSplash.parserSplash(result);
					// The parser's numtext is saved as "num" only after every image has been
					// downloaded.
					numtext = ParserSplash.numtext;
					for (int i = 0; i < arraylist.size(); i++) {
						soplash.add(arraylist.get(i).getInfoImg());
					}
					for (int i = 0; i < arraylist.size(); i++) {
						String name = arraylist.get(i).getInfoTitle();
						// Each title is stored in Splash.prefsMain as name0, name1 and so on, in
						// list order.
						SharedPreferences.Editor edit = Splash.prefsMain.edit();
						edit.putString("name" + i, name);
						edit.commit();
					}
					if (arraylist.size() == 0) {// 当没有要下载的图片时, 直接结束封装
						return null;
					} else {
						picurl = soplash;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (picurl != null && picurl.size() != 0) {
					HttpURLConnection conn = null;
					try {
						// 首先获取链接,将图片的url转成流,调saveFile()方法将流变成图片
						for (int j = 0; j < picurl.size(); j++) {
							URL url = new URL(picurl.get(j));
							conn = (HttpURLConnection) url.openConnection();
							conn.setConnectTimeout(6000);// 连接超时为6秒
							/* 调用saveFile()方法,将网络流转成本地图片 */
							FileUtil.saveFile(conn.getInputStream(), AppConfig.splashPicDir, "splash" + count + ".jpg");
							if (j < picurl.size()) {
								count++;
							}
						}
						sharedPreferences.edit().putInt("num", numtext).commit();
						sharedPreferences.edit().putInt("count", count).commit();
						return "success";
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						// An I/O failure stops the loop without saving the counters; files already
						// written stay on disk.
						return "false";
					} catch (IOException e) {
						e.printStackTrace();
						return "false";
					}
				}
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			// Only success notifies the handler (what 123) and removes the old files; other
			// outcomes send nothing.
			if ("success".equals(result)) {
				Message msg = new Message();
				msg.what = 123;
				handler.sendMessage(msg);
				deleteOther();
			}
			super.onPostExecute(result);
		}

		private void deleteOther() {
			System.out.println("delete begin");
			// Deletes every path in al_splash, which holds whatever the last getsplashImages call
			// listed.
			count = sharedPreferences.getInt("count", 2);
			File f1;
			if (al_splash != null && al_splash.size() > 0) {
				for (int i = al_splash.size(); i > 0; i--) {
					f1 = new File(al_splash.get(i - 1));
					if (f1.exists()) {
						f1.delete();
					}
				}
			}
		}
	}

	public class SiteState extends AsyncTask<String, Integer, String> {

		private SharedPreferences sharedPreference;

		public SiteState() {
			// The no-argument form uses the "Weimenhui" prefs file.
			this(WeimenHuApp.context.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE));
		}

		public SiteState(SharedPreferences sharedPreference) {
			this.sharedPreference = sharedPreference;
		}

		@Override
		protected String doInBackground(String... params) {
			String url = UrlBuilder.getInstance().getSiteStateUrl();
			constantsJson = HttpRequest.fetch(url);
			constantsJson = ResponseUtil.normalize(constantsJson);
			// The weibo name is stored before the reply is checked, so it is written even on a
			// timeout.
			sharedPreference.edit().putString("weiboname", ParserGuanFangWeibo.getWeiboName()).commit();
			if ("outime".equals(constantsJson)) {
				return null;
			} else {
				try {
					ParserSplash.parserState(sharedPreference, constantsJson);
					// The loaded flag and booksites are set only after parseState succeeds.
					AppExitState.siteStateLoaded = true;
					booksites = ParserSplash.booksites;
					return "success";
				} catch (JSONException e) {
					e.printStackTrace();
					return "fail";
				}

			}
		}

		@Override
		protected void onPostExecute(String result) {
			// booksites keeps its value from an earlier run if this one failed; a value of 1
			// triggers saving the column JSON.
			if (booksites == 1) {
				getJsonAndToTxt(1);
			}
			super.onPostExecute(result);
		}
	}
}
