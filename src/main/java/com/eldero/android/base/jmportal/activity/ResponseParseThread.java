/*
 * Uploads files with FileUploader on a background thread and parses the JSON reply. It reports to
 * LeaderMailboxWrite's handler with what 333 on success, and with 444 on a failed result or JSON
 * that cannot be parsed. Each reply's message is added to messageBuffer, which the submit listener
 * sends as filepath. The file name is added to messageText.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Message;

import com.eldero.update.net.FileUploader;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传及返回结果的json解析线程
 */
class ResponseParseThread extends Thread {

	final LeaderMailboxWrite activity;
	private final File[] files;
	private final String url;

	// 构造函数,传入要上传的文件和上传地址
	ResponseParseThread(LeaderMailboxWrite activity, File[] files, String url) {
		this.activity = activity;
		this.files = files;
		this.url = url;
	}
	
	@Override
	public void run() {
		String responseJson = FileUploader.upload(files, url, new HashMap<String, String>());
		// 如果 返回结果非空则对返回结果进行解析
		if (responseJson != null && !"".equals(responseJson)) {
			JSONObject responseObj = null;
			Message msg = new Message();
			try {
				responseObj = new JSONObject(responseJson);
				if (!responseObj.isNull("message")) {
					activity.messageBuffer.append(responseObj.getString("message"));
					activity.messageBuffer.append(",");
				}
				// 判断是否上传成功，结果通过message发送给handler
				if ("success".equals(responseObj.getString("result"))) {
					// 上传成功后将上传后的文件名加在文本框尾部
					String filePath = responseObj.getString("message");
					String[] fileNamePath = filePath.split("/");
					// Only the last path segment is kept; a message of a/b/c.txt adds c.txt on a
					// new line.
					String fileName = fileNamePath[fileNamePath.length - 1];

					activity.extraInfo = fileName;

					activity.messageText += ("\n" + activity.extraInfo);
					msg.what = 333;
					activity.handler.sendMessage(msg);

				} else {
					msg.what = 444;
					activity.handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 444;
				activity.handler.sendMessage(msg);
			}
		}

	}
}
