/*
 * Stream helpers for saving, copying and reading files, all built on one 4096-byte copy loop.
 */
package com.eldero.platform.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/** 将输入流保存为目录dir下的文件name，目录不存在时创建 */
	public static void saveFile(InputStream in, String dir, String name) throws IOException {
		File directory = new File(dir);
		if (!directory.exists()) {
			// The result is not checked; if the directory still cannot be made, the
			// FileOutputStream below throws IOException to the caller.
			directory.mkdirs();
		}
		// An existing file of that name is overwritten from the start.
		OutputStream out = new FileOutputStream(new File(directory, name));
		try {
			copy(in, out);
		} finally {
			out.close();
			// Closes the caller's input stream too, so callers must not reuse it afterwards.
			in.close();
		}
	}

	/** 复制文件，目标目录不存在时创建 */
	public static void copyFile(File from, File to) {
		File parent = to.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			InputStream in = new FileInputStream(from);
			try {
				OutputStream out = new FileOutputStream(to);
				try {
					copy(in, out);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Failures are only logged, so callers cannot tell whether the copy took place.
			e.printStackTrace();
		}
	}

	/** 读取文本文件（UTF-8），读取失败时返回"" */
	public String readFile(String path) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(in, out);
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Unlike FileHelper.readFile, a failure here yields an empty string, not null.
			return "";
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
