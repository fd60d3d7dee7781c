/*
 * Receives a request's response body through onComplete, or through onError the exception that
 * stopped it.
 */
package com.eldero.platform.weibo.api;

/** 微博接口请求的回调，在请求线程上调用 */
public interface RequestListener {

	void onComplete(String response);

	void onError(Exception e);
}
