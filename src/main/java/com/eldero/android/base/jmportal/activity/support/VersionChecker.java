/*
 * check fetches the update JSON on a new thread and posts the reply to handler, so showResult runs
 * on that handler's thread. showResult does nothing if the activity is finishing. Otherwise it
 * compares the server's "version" with the installed versionName. A newer version opens a dialog
 * whose update button views "url". Inside Splash, an equal or older version and a parse failure
 * stay silent; elsewhere they bring a dialog or a toast.
 */
package com.eldero.android.base.jmportal.activity.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.Splash;
import com.eldero.android.base.jmportal.activity.UserGuid;
import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.platform.util.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查：取服务器的版本{"version","url","info"}与本应用的版本比较，较新时提示更新；
 * 由设置页检查时，版本相同或检查失败也给出提示（闪屏时不提示）。结果经handler回到主线程。
 */
public class VersionChecker {

	private final Activity activity;
	private final Handler handler;

	public VersionChecker(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void check() {
		final String url = UrlBuilder.getInstance().getSiteUpdateUrl();
		new Thread() {
			@Override
			public void run() {
				final String result = HttpRequest.fetch(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						showResult(result);
					}
				});
			}
		}.start();
	}

	private void showResult(String result) {
		// The reply can arrive after the user has left, so no dialog is shown on an activity that
		// is already closing.
		if (activity.isFinishing()) {
			return;
		}
		boolean quiet = activity instanceof Splash;
		try {
			JSONObject update = new JSONObject(result);
			// A missing "version" field or a reply that is not JSON throws JSONException and lands
			// in the failure branch.
			String version = update.getString("version");
			if (compare(version, currentVersion()) > 0) {
				final String apkUrl = update.optString("url");
				new AlertDialog.Builder(activity).setTitle("发现新版本" + version).setMessage(update.optString("info"))
						.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
							}
						}).setNegativeButton("以后再说", null).show();
			} else if (!quiet) {
				new AlertDialog.Builder(activity).setTitle("版本检查").setMessage("当前已是最新版本" + currentVersion())
						.setPositiveButton("确定", null)
						.setNeutralButton("查看帮助", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(activity, UserGuid.class);
								intent.putExtra("tab", "UserGuid");
								activity.startActivity(intent);
							}
						}).show();
			}
		} catch (JSONException e) {
			if (!quiet) {
				Toast.makeText(activity, "版本检查失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private String currentVersion() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 按点分隔的各段数字比较两个版本号 */
	static int compare(String a, String b) {
		// Segments are compared as numbers, and missing segments count as 0: compare("1.10",
		// "1.9") is 1 since 10 > 9, and compare("2.0", "2") is 0.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * Trims before parsing; a segment such as "3beta" becomes 0, so "1.3beta" equals "1.0".
	 */
	private static int parse(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
