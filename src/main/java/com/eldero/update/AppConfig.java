/*
 * Fills the static device id and cache-directory fields, which stay null until the constructor
 * runs. The constructor reads WeimenHuApp.context, so that must be set first. Directories sit
 * under app-specific external storage, or under internal files when that is unavailable, and are
 * created if absent.
 */
package com.eldero.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;

import java.io.File;
import java.util.UUID;

/**
 * 客户端配置：设备标识和各缓存目录（绝对路径），由Splash启动时new AppConfig()设置。
 */
public class AppConfig {

	/** 设备标识，首次生成后保存在Weimenhui配置中 */
	public static String deviceId;
	/** 引导页图片目录 */
	public static String splashPicDir;
	/** 站点列表文件目录 */
	public static String sitesFileDir;
	/** 站点列表json目录 */
	public static String splashJsonDir;
	/** 首页图片缓存目录 */
	public static String homePicDir;
	/** 文章缓存目录 */
	public static String articleDir;
	/** 资源图片缓存目录 */
	public static String respPicDir;

	public AppConfig() {
		Context context = WeimenHuApp.context;
		DeviceParams.uuid = deviceId = readDeviceId(context);
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		splashPicDir = dir(root, "splash");
		// The site list file and its json share one directory.
		sitesFileDir = splashJsonDir = dir(root, "sites");
		homePicDir = dir(root, "homepic");
		articleDir = dir(root, "article");
		respPicDir = dir(root, "respic");
	}

	private static String readDeviceId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		String id = prefs.getString("deviceId", null);
		// The id is generated once and then persisted, so later runs reuse it. A null or empty
		// ANDROID_ID falls back to a random UUID with its dashes removed, which is 32 hex
		// characters.
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (id == null || id.length() == 0) {
				id = UUID.randomUUID().toString().replace("-", "");
			}
			prefs.edit().putString("deviceId", id).commit();
		}
		return id;
	}

	private static String dir(File root, String name) {
		File dir = new File(root, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
