/*
 * Reads an entire file into memory and decodes it as one String.
 */
package com.eldero.platform.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {

	/** 读取文本文件（UTF-8），文件不存在或读取失败时返回null */
	public String readFile(String path) {
		File file = new File(path);
		// Also false for a directory, which therefore gets null as well.
		if (!file.isFile()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				// Decoding only after the whole read keeps multi-byte characters that span two
				// 4096-byte chunks intact.
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
