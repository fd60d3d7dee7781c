/*
 * Adds zip extraction to the platform FileUtil and writes each entry through the inherited
 * saveFile.
 */
package com.eldero.update;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * com.eldero.platform.util.FileUtil（readFile等）加上解压。
 */
public class FileUtil extends com.eldero.platform.util.FileUtil {

	/** 把zip文件解压到目录destDir，目录不存在时创建 */
	public static void unzip(String zip, String destDir) {
		try {
			ZipFile zipFile = new ZipFile(zip);
			try {
				// Entries whose resolved path leaves destDir, such as names containing ../, are
				// skipped. The trailing separator stops a sibling like dest2 from matching dest.
				String destPath = new File(destDir).getCanonicalPath() + File.separator;
				Enumeration<? extends ZipEntry> entries = zipFile.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					File out = new File(destDir, entry.getName());
					if (!out.getCanonicalPath().startsWith(destPath)) {
						continue;
					}
					if (entry.isDirectory()) {
						out.mkdirs();
					} else {
						saveFile(zipFile.getInputStream(entry), out.getParent(), out.getName());
					}
				}
			} finally {
				zipFile.close();
			}
		} catch (IOException e) {
			// An I/O failure stops extraction and is only logged; entries already written stay on
			// disk.
			e.printStackTrace();
		}
	}
}
