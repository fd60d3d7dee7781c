/*
 * Reports an app as installed exactly when the package manager returns package info for its name;
 * NameNotFoundException means false.
 */
package com.eldero.android.base.jmportal.activity.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查应用是否已安装
 */
public class AppInstallChecker {

	public boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
