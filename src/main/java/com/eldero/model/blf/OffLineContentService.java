/*
 * Adapts ContentService to offline articles. Weibo content is built by copying the offline
 * entity's fields into an InfoEntity and reusing the inherited rendering, and replace is
 * overridden so the page HTML is used unchanged.
 */
package com.eldero.model.blf;

import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.OffLineInfoEntity;

/**
 * 离线正文：微博、推送正文同在线正文（ContentService）。
 */
public class OffLineContentService extends ContentService {

	/** 正文页宽度，0时页面按540计算 */
	public static int windowWidth;

	/** 离线稿件的微博正文 */
	public String getWeiboContent(OffLineInfoEntity entity, int weiboType, int width) {
		// Only id, resource, title, subtitle, time and picture are copied; other offline fields
		// such as the source are not passed to the renderer.
		InfoEntity info = new InfoEntity();
		info.setI_id(entity.getI_id());
		info.setI_inforesourceid(entity.getI_inforesourceid());
		info.setVc_infotitle(entity.getVc_infotitle());
		info.setVc_infosubtext(entity.getVc_infosubtext());
		info.setVc_infotime(entity.getVc_infotime());
		info.setVc_infopic(entity.getVc_infopic());
		return getWeiboContent(info, weiboType, width);
	}

	/** 载入前对正文页HTML的处理，离线正文原样使用 */
	public String replace(String html) {
		return html;
	}
}
