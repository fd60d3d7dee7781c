/*
 * Keeps link navigation inside the activity's web view. Each requested URL is loaded into the same
 * view and true is returned, so no other app is asked to open it.
 */
package com.eldero.android.base.jmportal.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewMarkPoiWebViewClient extends WebViewClient {
	final NewMarkPoiActivity activity;

	NewMarkPoiWebViewClient(NewMarkPoiActivity newmarkpoiactivity) {
		activity = newmarkpoiactivity;
	}

	public boolean shouldOverrideUrlLoading(WebView webview, String s) {
		webview.loadUrl(s);
		return true;
	}
}
