/*
 * Exposes the offline article path in this package, the same path that OfflineContentFile.getPath
 * gives.
 */
package com.eldero.update;

import com.eldero.util.OfflineContentFile;

public class FilePathUtil {

	/** 离线稿件正文文件的路径，同OfflineContentFile.getPath */
	public static String getOfflineContentPath(int resId, String infoId) {
		return OfflineContentFile.getPath(resId, infoId);
	}
}
