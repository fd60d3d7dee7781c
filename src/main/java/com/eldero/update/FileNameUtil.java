/*
 * Cache names are the URL's decimal hashCode, possibly with a leading minus.
 */
package com.eldero.update;

public class FileNameUtil {

	/** 由地址得到缓存文件名（不含扩展名），同一地址总是同一名称 */
	public static String fromUrl(String url) {
		return String.valueOf(url.hashCode());
	}
}
