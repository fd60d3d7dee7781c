/*
 * Builds a multipart/form-data POST by hand. Each text parameter becomes its own part, then each
 * file is streamed as a part named file, and a closing boundary ends the body. Any status other
 * than 200, or any I/O error, yields null, so callers learn only success or failure.
 */
package com.eldero.update.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * multipart/form-data文件上传。
 */
public class FileUploader {

	/**
	 * 以POST把params各项和files（字段名file）上传到url，返回响应内容；失败时返回null。
	 */
	public static String upload(File[] files, String url, Map<String, String> params) {
		// The boundary includes the current time to make it unlikely to occur inside the parts; it
		// is not checked against their content.
		String boundary = "----FileUploader" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			try {
				for (Map.Entry<String, String> param : params.entrySet()) {
					write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
							+ "\"\r\n\r\n" + param.getValue() + "\r\n");
				}
				for (File file : files) {
					// The type is guessed from the file extension, and an unknown extension is
					// sent as application/octet-stream.
					String type = URLConnection.guessContentTypeFromName(file.getName());
					write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
							+ file.getName() + "\"\r\nContent-Type: "
							+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
					InputStream in = new FileInputStream(file);
					try {
						copy(in, out);
					} finally {
						in.close();
					}
					// This CRLF ends the file bytes so that the next boundary line starts on its
					// own line.
					write(out, "\r\n");
				}
				// The final boundary carries a trailing -- that marks the end of the body.
				write(out, "--" + boundary + "--\r\n");
			} finally {
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				copy(in, body);
				return body.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
