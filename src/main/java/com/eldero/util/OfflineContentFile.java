/*
 * Locates and reads an article body in an unpacked offline package. For resId 5 and infoId 12 the
 * path is /mnt/sdcard/jmp_njgs/res5/info12/content.html.
 */
package com.eldero.util;

import com.eldero.platform.util.FileUtil;
import com.eldero.update.DeviceParams;

/**
 * 离线包中稿件正文（HTML片段）文件：{fileRoot}/res{专题id}/info{稿件id}/content.html。
 */
public class OfflineContentFile {

	public static String getPath(int resId, String infoId) {
		return DeviceParams.fileRoot + "/res" + resId + "/info" + infoId + "/content.html";
	}

	/** 正文文本，读取失败时为"" */
	public String readContent(String path) {
		return new FileUtil().readFile(path);
	}
}
