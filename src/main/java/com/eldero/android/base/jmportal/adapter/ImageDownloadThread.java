/*
 * Downloads one image on its own thread and writes it under rootPath, under the name FileNameUtil
 * derives from the address plus ".jpg".
 */
package com.eldero.android.base.jmportal.adapter;

import com.eldero.platform.util.FileUtil;
import com.eldero.update.FileNameUtil;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把列表图片存到本地目录rootPath，文件名由地址得出。
 */
class ImageDownloadThread extends Thread {

	final InfoListAdapter adapter;
	private final String url;
	private final String rootPath;

	ImageDownloadThread(InfoListAdapter adapter, String url, String rootPath) {
		this.adapter = adapter;
		this.url = url;
		this.rootPath = rootPath;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Only a 200 response is saved; any other status leaves no file.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				FileUtil.saveFile(conn.getInputStream(), rootPath, FileNameUtil.fromUrl(url) + ".jpg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection is released whether or not the save succeeded.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
