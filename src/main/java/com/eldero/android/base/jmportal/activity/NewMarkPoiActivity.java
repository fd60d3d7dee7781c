/*
 * Full-screen web page: onCreate hides the title bar, sets up a JavaScript-enabled WebView with
 * its own client, gives the back, forward and close buttons listeners that each hold this
 * activity, and loads the url extra.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.eldero.zjws.activity.R;

/**
 * @desc 新地点标注页面：webview加载传入的网址（"url"），页面内的链接也在本页打开
 */
public class NewMarkPoiActivity extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newmarkpoi);
		webView = (WebView) findViewById(R.id.newmarkpoi_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new NewMarkPoiWebViewClient(this));
		findViewById(R.id.newmarkpoi_back).setOnClickListener(new NewMarkPoiBackClickListener(this));
		findViewById(R.id.newmarkpoi_forward).setOnClickListener(new NewMarkPoiForwardClickListener(this));
		findViewById(R.id.newmarkpoi_close).setOnClickListener(new NewMarkPoiCloseClickListener(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
