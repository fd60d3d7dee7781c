/*
 * Makes one asynchronous request and wraps the response string in a Bundle under "json_data". It
 * then routes that Bundle to the caller's onSuccess or onFail, tagged with TASK_PUSH_SORTS.
 */
package com.eldero.model.blf;

import android.os.Bundle;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.platform.util.HttpRequest;
import com.eldero.platform.util.ResponseCallback;

/**
 * 推送分类请求：flag为1取分类，为2保存所选分类ids；结果在主线程以任务类型6交给callback，
 * 响应内容在"json_data"中。
 */
public class MessageCenterSelectService {

	/** 推送分类请求的任务类型 */
	public static final int TASK_PUSH_SORTS = 6;

	public void reqPushSorts(String ids, int flag, final ResponseCallback callback) {
		HttpRequest.fetchAsync(UrlBuilder.getInstance().getPushClassificationUrl(ids, flag), TASK_PUSH_SORTS,
				new ResponseCallback() {
					@Override
					public void success(String content) {
						Bundle data = new Bundle();
						data.putString("json_data", content);
						// A reply equal to "outime" is still placed in the bundle but is reported
						// through onFail.
						if ("outime".equals(content)) {
							callback.onFail(data, TASK_PUSH_SORTS);
						} else {
							callback.onSuccess(data, TASK_PUSH_SORTS);
						}
					}
				});
	}
}
