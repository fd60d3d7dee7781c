/*
 * openUrl starts SimpleHtmlActivity with the given url and title as extras, so each app in the
 * page opens on a new screen; @JavascriptInterface makes it callable from page scripts.
 */
package com.eldero.android.base.jmportal.activity.support;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.eldero.android.base.jmportal.activity.SimpleHtmlActivity;

/**
 * 广场页面的脚本对象"methods"：页面中的应用以openUrl在新页面中打开。
 */
public class JsMethods {

	private final Activity activity;

	public JsMethods(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void openUrl(String url, String title) {
		Intent intent = new Intent(activity, SimpleHtmlActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}
}
