/*
 * normalize maps a failed (null) request result to the marker outime. getFolderSize sums file
 * sizes recursively, and uriToFile resolves a picked Uri to a local file.
 */
package com.eldero.update;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.eldero.platform.util.FileUtil;

import java.io.File;
import java.io.IOException;

public class ResponseUtil {

	/** 请求结果：失败（null）时为"outime"，否则为原文 */
	public static String normalize(String text) {
		return text == null ? "outime" : text;
	}

	/** 同normalize */
	public static String parse(String text) {
		return normalize(text);
	}

	/** 目录下所有文件的大小，单位MB */
	public static double getFolderSize(File dir) {
		// 1048576 is 1024 times 1024, so 3145728 bytes report 3.0.
		return sizeOf(dir) / 1048576.0;
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file, so a file counts its own length and a directory
		// counts the sum of its children.
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}

	/** 选取结果的Uri对应的本地文件；内容提供者不给路径时复制到缓存目录 */
	public static File uriToFile(Activity activity, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return new File(uri.getPath());
		}
		Cursor cursor = activity.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst() && cursor.getString(0) != null) {
					File file = new File(cursor.getString(0));
					if (file.canRead()) {
						return file;
					}
				}
			} finally {
				cursor.close();
			}
		}
		// The copy is named by the Uri's last path segment in the cache directory, so picking the
		// same item again overwrites it. If copying fails, the returned file may not exist.
		File copy = new File(activity.getCacheDir(), uri.getLastPathSegment());
		try {
			FileUtil.saveFile(activity.getContentResolver().openInputStream(uri), copy.getParent(), copy.getName());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return copy;
	}
}
