/*
 * Shows a web page in a WebView with an optional top bar. onCreate reads the url, resouceId,
 * showtype and title extras, configures the WebView, shows the loading indicator and loads url;
 * setupTopBar then decides whether the top bar is visible and wires its three buttons, creating
 * handler before them.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.zjws.activity.R;

import java.util.Timer;

/**
 * @desc webview加载传入的网址
 * 
 */

public class WebViewHuDong extends BaseActivity {
	WebView webView = null;
	ProgressBar progressBar;
	RelativeLayout loadingLayout;
	private Intent intent = null;
	private String url;
	private int resourceId;
	private String localUrl;
	Timer timer;
	long timeout = 10000;
	private Button backButton;
	private Button goBackButton;
	private Button forwardButton;
	private TextView titleView;
	private String title;
	Handler handler;
	private String showType;
	private RelativeLayout topLayout;
	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("FLJ", "onCreate");
		setContentView(R.layout.hudong);
		prefs = getSharedPreferences("aa", MODE_PRIVATE);
		intent = getIntent();
		url = intent.getStringExtra("url");
		Log.i("fpp123", "webview加载网址"+url);
		resourceId = intent.getIntExtra("resouceId", 0);
		showType = intent.getStringExtra("showtype");
		title = intent.getStringExtra("title");
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		/**
		 * 不使用zip包资源，直接加载网络上的网页
		 */
		localUrl = UrlBuilder.getInstance().getResourceQueryUrl(url, resourceId);
		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
		loadingLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		topLayout = (RelativeLayout) findViewById(R.id.hudong_top);
		// 返回
		backButton = (Button) findViewById(R.id.hudong_back);
		// 向后；向前
		goBackButton = (Button) findViewById(R.id.hudong_goback);
		forwardButton = (Button) findViewById(R.id.hudong_foword);
		// 标题
		titleView = (TextView) findViewById(R.id.top_text);
		titleView.setText(title);
		// A wide viewport with overview mode lays the page out at its own width and zooms out to
		// fit the screen; LOAD_NO_CACHE fetches resources from the network rather than the cache;
		// built-in zoom allows pinch zoom.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new HuDongWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		// The loading indicator is made visible before loadUrl so it is on screen from the start
		// of the load.
		progressBar.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
		webView.setVerticalScrollBarEnabled(false);
		// Must stay after the findViewById calls, since it dereferences topLayout and the three
		// buttons.
		setupTopBar();

	}

	/**
	 * @desc 设置头部导航按钮触发的事件
	 */
	public void setupTopBar() {
		// Only "0" hides and "1" shows the top bar; a missing or other showtype keeps the
		// visibility set in the layout.
		if ("0".equals(showType)) {
			topLayout.setVisibility(View.GONE);
		} else if ("1".equals(showType)) {
			topLayout.setVisibility(View.VISIBLE);
		}
		handler = new HuDongHandler(this);
		backButton.setOnClickListener(new HuDongBackClickListener(this));
		goBackButton.setOnClickListener(new HuDongGoBackClickListener(this));
		forwardButton.setOnClickListener(new HuDongForwardClickListener(this));
	}

}
