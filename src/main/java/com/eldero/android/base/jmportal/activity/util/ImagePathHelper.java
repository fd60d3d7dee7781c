/*
 * Both methods branch on whether the picture path starts with a dot.
 */
package com.eldero.android.base.jmportal.activity.util;

import com.eldero.update.DeviceParams;
import com.eldero.update.FileNameUtil;

/**
 * 稿件图片的地址和本地文件：以"./"开头的是离线包中的图片，其他是网络地址，缓存在稿件目录下。
 */
public class ImagePathHelper {

	/** 图片的网络地址，离线包中的图片没有网络地址，为"" */
	public String getImageUrl(String pic) {
		if (pic == null || pic.startsWith(".")) {
			return "";
		}
		return pic;
	}

	/** 图片的本地文件路径 */
	public String getImagePath(String pic, String resId, String infoId) {
		// "./img/a.jpg" with resId 7 becomes fileRoot + "/res7/img/a.jpg"; a network picture goes
		// under "/res7/info" + infoId + "/" with a name made from its URL plus ".jpg".
		if (pic.startsWith(".")) {
			return DeviceParams.fileRoot + "/res" + resId + pic.replace("./", "/");
		}
		return DeviceParams.fileRoot + "/res" + resId + "/info" + infoId + "/" + FileNameUtil.fromUrl(pic) + ".jpg";
	}
}
