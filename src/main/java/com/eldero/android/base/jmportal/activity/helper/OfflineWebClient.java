/*
 * Hands every link the page tries to open to the system as an ACTION_VIEW intent and returns true,
 * so the WebView itself never navigates. When no app can open the URL, the error is only logged.
 */
package com.eldero.android.base.jmportal.activity.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 正文页面的WebViewClient：页面中点开的链接（如视频链接）交给系统打开，正文页本身不跳转。
 */
public class OfflineWebClient extends WebViewClient {

	private final Activity activity;

	public OfflineWebClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}
}
