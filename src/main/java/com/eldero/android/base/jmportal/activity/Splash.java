/*
 * Runs the launch screen in full screen. onCreate opens preference files kept in static fields,
 * writes the isRelogin and isninepoint flags, starts the share SDK, requests push categories and
 * site state, starts the splash images, runs a version check when online, and compares the signing
 * certificate's hash with a fixed value. Splash images rotate through a SplashImageRunnable posted
 * on SplashMessageHandler while a SplashThread runs alongside, and onStop removes the runnable.
 * Touches go to a gesture detector that uses SplashFlingListener.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.AbstractWeibo;

import com.eldero.android.base.jmportal.activity.support.VersionChecker;
import com.eldero.update.AppConfig;
import com.eldero.model.blf.MessageCenterSelectService;
import com.eldero.model.blf.SplashService;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.util.ResponseCallback;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class Splash extends BaseActivity {

	SplashService splashService;
	private TextView filpinText;
	TextView newsTitleText;
	ImageView splashImage;

	Handler splashHandler;
	Runnable splashRunnable;
	private Thread splashThread;

	private RelativeLayout logoLayout;
	private RelativeLayout modifyLayout;
	/**
	 * These static handles are set in onCreate and stay null until a Splash has been created.
	 */
	public static SharedPreferences prefsMain;
	private SharedPreferences weimenhuiPrefs;
	public static SharedPreferences prefsColumn;
	public static SharedPreferences prefsFunction;
	/** 推送分类存入的数据库所在的Context */
	static Context sortsStore;
	private SharedPreferences firstPrefs;
	Boolean firstLaunch;

	/**
	 * Set true on creation; it is static and is never reset in this class.
	 */
	public static boolean splashShown;
	static int splashWidth = 180;
	static int splashHeight = 230;
	int splashIndex = 0;
	ArrayList<String> splashImages = null;
	boolean hasSplashImages = false;

	boolean allowExit = true;
	private GestureDetector gestureDetector;

	// 签名检测
	private int signatureHash;
	/**
	 * Compared with the hashCode of the first signing certificate; a mismatch only shows a dialog,
	 * and the activity keeps running.
	 */
	private int expectedSignatureHash = 26305432;

	ResponseCallback downloadListener = new SortsLoadCallback(this);
	private SimpleOnGestureListener gestureListener = new SplashFlingListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AppConfig();
		getWindow().setBackgroundDrawable(null);
		// Splash全屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		splashShown = true;
		prefsMain = getSharedPreferences("weimenhu", MODE_PRIVATE);
		weimenhuiPrefs = getSharedPreferences("weimenhui", MODE_PRIVATE);
		SharedPreferences baseWmh = this.getSharedPreferences("aa", MODE_PRIVATE);
		// commit writes to disk synchronously on the main thread.
		baseWmh.edit().putBoolean("isRelogin", true).commit();
		weimenhuiPrefs.edit().putBoolean("isninepoint", true).commit();
		prefsColumn = getSharedPreferences("constans_column_SP", MODE_PRIVATE);
		prefsFunction = getSharedPreferences("constans_function_SP", MODE_PRIVATE);
		// initViews creates splashService and firstPrefs, which the SiteState task below needs.
		initViews();
		AbstractWeibo.initSDK(this);
		// The stored context is the application's, not this activity.
		sortsStore = getApplicationContext();
		new MessageCenterSelectService().reqPushSorts("", 1, downloadListener);
		// 下载站点信息
		splashService.new SiteState(firstPrefs).execute();
		// startSplash builds splashHandler, which VersionChecker receives, so it must run first.
		startSplash();
		// 先判断是否有网络
		if (NetworkUtil.isNetworkAvailable(Splash.this)) {
			VersionChecker versionChecker = new VersionChecker(this, splashHandler);
			versionChecker.check();
		}
		verifySignature();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus gain and loss, so computeHomeItem and a new PlatformInitThread run
		// each time, not once.
		super.onWindowFocusChanged(hasFocus);
		// 定制首页应用
		new SplashService().computeHomeItem(this);
		new PlatformInitThread(this).start();

	}

	@Override
	protected void onStop() {
		// Stops further posts of the splash runnable; SplashThread is not stopped here.
		splashHandler.removeCallbacks(splashRunnable);
		super.onStop();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		firstPrefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		firstLaunch = firstPrefs.getBoolean("first", true);
		splashService = new SplashService();

		splashImage = (ImageView) findViewById(R.id.splash_bgimg);
		filpinText = (TextView) this.findViewById(R.id.splash_filpin);
		newsTitleText = (TextView) this.findViewById(R.id.news_title);
		logoLayout = (RelativeLayout) this.findViewById(R.id.logo_par);
		modifyLayout = (RelativeLayout) this.findViewById(R.id.modify_relative);

	}

	/**
	 * 启动闪屏
	 */
	private void startSplash() {
		logoLayout = (RelativeLayout) this.findViewById(R.id.logo_par);
		modifyLayout = (RelativeLayout) this.findViewById(R.id.modify_relative);
		gestureDetector = new GestureDetector(gestureListener);
		splashImages = splashService.getsplashImages();
		// hasSplashImages is true only when the service returns a non-null, non-empty list.
		if (splashImages != null && splashImages.size() > 0) {
			hasSplashImages = true;
		} else {
			hasSplashImages = false;
		}

		splashHandler = new SplashMessageHandler(this);
		// 下载闪屏图片资源
		splashService.downloadImages(splashHandler, firstPrefs);

		// The three bundled drawables go to the runnable, which is posted to run at once.
		int[] defaultSplashDrawables = { R.drawable.splash1, R.drawable.splash2, R.drawable.splash3 };
		splashRunnable = new SplashImageRunnable(this, defaultSplashDrawables);

		splashHandler.post(splashRunnable);

		filpinText.setOnClickListener(new SplashSkipListener(this));
		// 2.启动闪屏显示线程
		splashThread = new SplashThread(this);
		splashThread.start();

	}

	/** 重写BACK按钮 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// allowExit is cleared before finish; false is returned for every key and super is not
			// called.
			allowExit = false;
			finish();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the detector, and its result is returned as the consumed flag.
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * 签名验证
	 */
	public void verifySignature() {
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = pi.signatures;
			Signature signature = signatures[0];
			signatureHash = signature.hashCode();
			if (signatureHash != expectedSignatureHash) {
				new AlertDialog.Builder(Splash.this).setTitle("提示").setMessage("您使用的版本是盗版").setPositiveButton("关闭", null)
						.show();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
