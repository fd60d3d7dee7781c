/*
 * Fetches article and push bodies, builds a small HTML page for microblog entries locally, and
 * reads or posts comments. UrlBuilder forms every address and HttpRequest.fetch performs each
 * request. commentNum is static, shared by all instances and replaced only on a successful parse.
 */
package com.eldero.model.blf;

import android.text.TextUtils;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.model.dataparser.ParserGuanFangWeibo;
import com.eldero.model.entity.CommentEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.DateUtils;
import com.eldero.platform.util.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 文章正文与评论。正文方法返回HTML，请求失败时返回"outime"。
 */
public class ContentService {

	/** 当前文章的评论数 */
	public static String commentNum;

	/** 文章正文 */
	public String getAppContent2(int resId, String infoId, String infoTime, int width) {
		// resId and infoTime do not reach the request; only the id and width go into the URL.
		return HttpRequest.fetch(UrlBuilder.getInstance().getAppBody2Url(infoId, width));
	}

	/** 推送信息正文 */
	public String getPushContent(int resId, String infoId, String infoTime, int width) {
		return HttpRequest.fetch(UrlBuilder.getInstance().getPushInfoBodyUrl(infoId, width));
	}

	/** 微博正文，由微博条目本身生成 */
	public String getWeiboContent(InfoEntity info, int weiboType, int width) {
		// Title and text are HTML-escaped, and String.valueOf turns a null into "null" instead of
		// throwing. infoTime must be numeric, or parseLong throws.
		StringBuilder html = new StringBuilder("<html><head><meta name='viewport' content='width=device-width'></head>")
				.append("<body style='font-size:17px;padding:10px'><p><b>").append(TextUtils.htmlEncode(String.valueOf(info.getVc_infotitle())))
				.append("</b> <font style='font-size:12px;color:gray'>")
				.append(DateUtils.formatTime(Long.parseLong(info.getVc_infotime()))).append("</font></p><p>")
				.append(TextUtils.htmlEncode(String.valueOf(info.getVc_infosubtext()))).append("</p>");
		// Prefers the big picture and falls back to the small one when the big address is null or
		// empty.
		String pic = TextUtils.isEmpty(info.getVc_infobigpic()) ? info.getVc_infopic() : info.getVc_infobigpic();
		if (!TextUtils.isEmpty(pic)) {
			// Leaves 20px for the 10px body padding on each side; a width of 360 gives
			// max-width:340px.
			html.append("<img src='").append(pic).append("' style='max-width:").append(width - 20).append("px'/>");
		}
		return html.append("</body></html>").toString();
	}

	/** 取评论数存入commentNum，失败时不变 */
	public String getCommentNum(String title) {
		String text = HttpRequest.fetch(UrlBuilder.getInstance().getCommentNumUrl(encode(title)));
		try {
			// A reply that is not JSON, or has no num field, throws JSONException and leaves the
			// old value, so the returned count may come from an earlier title or be null.
			commentNum = String.valueOf(new JSONObject(text).getInt("num"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commentNum;
	}

	/** 评论第page页，失败时为null */
	public ArrayList<CommentEntity> getCommentPage(String title, int page) {
		try {
			// The title is URL-encoded before it goes into the address; only a JSONException is
			// turned into null.
			return ParserGuanFangWeibo.parseComments(HttpRequest.fetch(UrlBuilder.getInstance().getCommentPageUrl(encode(title), page)));
		} catch (JSONException e) {
			return null;
		}
	}

	/** 发表评论，成功时为true */
	public boolean submitComment(String title, String userIp, String text, String userName) {
		String result = HttpRequest.fetch(UrlBuilder.getInstance().getCommentSubmitUrl(encode(title), userIp, encode(text), encode(userName)));
		try {
			// optBoolean gives false when the success key is missing or is not a boolean.
			return new JSONObject(result).optBoolean("success");
		} catch (JSONException e) {
			return false;
		}
	}

	/** 微博评论第page页，失败时为null */
	public ArrayList<CommentEntity> getWeiboComments(String weiboId, int page) {
		try {
			// Empty strings and 0 fill the URL builder's other parameters.
			return ParserGuanFangWeibo.parseComments(HttpRequest.fetch(UrlBuilder.getInstance().getWeiboCommentUrl(weiboId, "", "", page, 0)));
		} catch (JSONException e) {
			return null;
		}
	}

	static String encode(String text) {
		try {
			// Encodes for a query string, turning spaces into +, so "a b" becomes "a+b".
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
