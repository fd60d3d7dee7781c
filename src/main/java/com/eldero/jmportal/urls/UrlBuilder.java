/*
 * Builds request URL strings for the portal's server endpoints and for a few outside services; no
 * method here does any network I/O itself. Most methods join an endpoint path with fixed query
 * parameters (siteId=10, clientType=3, version) and the device id from AppConfig, then put baseUrl
 * in front. Callers share one instance from getInstance and the static fields baseUrl and
 * serverHost, which are read again on every call. Several list methods ask NetworkUtil, through
 * BaseActivity.context, whether the device is on Wi-Fi and ask for 15 rows if so, else 10. The
 * message board methods send passwords and phone numbers through md5Hex before adding them.
 */
package com.eldero.jmportal.urls;

import android.os.Bundle;

import com.eldero.android.base.jmportal.activity.BaseActivity;
import com.eldero.model.blf.LoginService;
import com.eldero.update.AppConfig;
import com.eldero.platform.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UrlBuilder {

	/**
	 * Created on the first getInstance call and then handed back to every later caller.
	 */
	private static UrlBuilder instance;
	/**
	 * Endpoint file names are joined straight onto this value, so it has to end with a slash for
	 * the path to split correctly.
	 */
	private static String baseUrl = "http://jmp.portal.example/jmportal/jmportal/interfaces/";
	/**
	 * Public and not final, so whatever value it holds when a broke-board method runs is the host
	 * that method uses; the paths added to it start with a slash.
	 */
	public static String serverHost = "http://203.0.113.10";

	String prefix = "";
	/**
	 * Only getBrokeListUrl and getBrokeSubmitUrl read this value; every other method writes
	 * clientType=3 into its query by hand.
	 */
	private String clientType = "1";

	/**
	 * Used only by the two feedback add and query methods, in place of baseUrl.
	 */
	String altBaseUrl = "http://jmp.gov-portal.example/mportal/jmportal/interfaces/";

	/**
	 * Private, so getInstance is the only way to get an object of this class.
	 */
	private UrlBuilder() {
	}

	public static UrlBuilder getInstance() {
		if (instance == null) {
			instance = new UrlBuilder();
		}
		return instance;
	}

	/** 引导图片缓存接口 */
	public String getGuidePicUrl(int siteVersion) {
		// siteVersion goes last in the query; for example, siteVersion 5 makes the URL end in
		// "&siteVersion=5".
		String url = "obt_site_guidepic.jsp?siteId=10&uuid="
				+ AppConfig.deviceId
				+ "&version=3.5.1&clientType=3&siteVersion="
				+ siteVersion;
		url = baseUrl + url;
		return url;
	}

	/** 站点状态接口obt_site_state.jsp */
	public String getSiteStateUrl() {
		String url = "obt_site_state.jsp?siteId=10&clientType=3"
				+ "&version=3.5.1" + "&uuid=" + AppConfig.deviceId;
		url = baseUrl + url;
		return url;
	}

	/** 站点信息接口 */
	public String getSitesUrl(int pageIndex) {
		// nowpage takes its value from pageIndex, while linages stays fixed at 1 for every page.
		String url = "obt_sites.jsp?siteId=10&clientType=3&version=3.5.1"
				+ "&uuid=" + AppConfig.deviceId + "&nowpage=" + pageIndex
				+ "&linages=1";
		url = baseUrl + url;
		return url;
	}

	/** 应用升级接口 */
	public String getSiteUpdateUrl() {
		String url = "obt_site_update.jsp?siteId=10&clientType=3&version=3.5.1"
				+ "&uuid=" + AppConfig.deviceId;
		url = baseUrl + url;
		return url;
	}

	/** 频道信息 */
	public String getChannelUrl() {
		String url = "obt_channel.jsp?flagNew=true&siteId=10&clientType=3&version=3.5.1&uuid="
				+ AppConfig.deviceId;
		url = baseUrl + url;
		return url;
	}

	/** 焦点图 */
	public String getChannelFirstPicUrl(String resourceId, String channelId,
			String resSinceInfoTimes, String channelSinceInfoTimes) {
		// The two since-times are strings and are added exactly as given; the empty string joined
		// after resSinceInfoTimes adds nothing.
		String url = "obt_channelcate_firstpic_2.8.jsp?siteId=10&clientType=3&"
				+ "version=3.5.1&uuid=" + AppConfig.deviceId + "&resourceId="
				+ resourceId + "&channelId=" + channelId
				+ "&resSinceInfoTimes=" + resSinceInfoTimes + ""
				+ "&channelSinceInfoTimes=" + channelSinceInfoTimes;
		url = baseUrl + url;
		return url;
	}

	/** 搜索 */
	public String getSearchUrl(String keyword, int page) {
		String newKey = keyword;
		// Removes every space rather than encoding it, so "tax policy" is sent as "taxpolicy"; a
		// null keyword throws NullPointerException here.
		if (keyword.contains(" ")) {
			newKey = keyword.replaceAll(" ", "");
		}
		String url = "obt_jsearch.jsp?siteId=10&nowpage=" + page
				+ "&clientType=3&version=3.5.1&uuid=" + AppConfig.deviceId
				+ "&keyword=" + newKey;
		url = baseUrl + url;
		return url;
	}

	/** 文章正文 */
	public String getArtBodyUrl(String titleId, int width) {
		// The color is written already percent-encoded, with %23 standing for the '#' character.
		String url = "obt_art_body.jsp?siteId=10&clientType=3&version=3.5.1&uuid="
				+ AppConfig.deviceId + "&titleId=" + titleId
				+ "&color=%23008fd5&width=" + width;
		url = baseUrl + url;
		return url;
	}

	/** 获取栏目下更多内容 */
	public String getCateMoreIpadUrl(String resourceId, String sinceId,
			String maxId) {
		// Page size is 15 rows on Wi-Fi and 10 rows otherwise.
		int linages = 10;
		if (NetworkUtil.isWifi(BaseActivity.context)) {
			linages = 15;
		}
		String url = "obt_cate_more_ipad.jsp?siteId=10&clientType=3&version=3.5.1&uuid="
				+ AppConfig.deviceId
				+ "&resourceId="
				+ resourceId
				+ "&needContent=0&needJoin=1&linages=" + linages;

		// An empty sinceId leaves the parameter out; a null one is not equal to "", so it is added
		// as the text "null".
		if (!"".equals(sinceId)) {
			url += "&since_id=" + sinceId;
		}
		if (!"".equals(maxId)) {
			url += "&max_id=" + maxId;
		}
		url = baseUrl + url;
		return url;
	}

	/** 获取应用下更多内容 */
	public String getCateMoreInfoUrl(String resourceId, String sinceId,
			String maxId, String keys, String topId, int needContent,
			int pageIndex) {
		int linages = 10;
		if (NetworkUtil.isWifi(BaseActivity.context)) {
			linages = 15;
		}
		// Unlike getCateMoreIpadUrl, since_id and max_id are always added, so empty values give
		// "&since_id=&max_id=".
		String url = "obt_cate_more_info.jsp?siteId=10&clientType=3&uuid="
				+ AppConfig.deviceId + "&version=3.5.1&resourceId="
				+ resourceId + "&since_id=" + sinceId + "&max_id=" + maxId
				+ "&keys=" + keys + "&topId=" + topId
				+ "&orderid=1&needContent=" + needContent
				+ "&needJoin=1&linages=" + linages + "&nowpage=" + pageIndex;
		url = baseUrl + url;
		return url;
	}

	/** 查询栏目内容 */
	public String getBookCatesUrl(String type, int pageIndex,
			int bookId, String cateId, int channelType) {
		int linages = 10;
		if (NetworkUtil.isWifi(BaseActivity.context)) {
			linages = 15;
		}
		// cateId为空时获取栏目信息列表，否则调用obt_bookcates_son_2.8.jsp

		String url = "";
		// Only an exact empty string picks the list endpoint, and a null cateId goes to the son
		// endpoint; only the list branch sends linages, so the Wi-Fi page size has no effect on
		// the son branch.
		if ("".equals(cateId)) {
			url = "obt_bookcates_2.8.jsp?siteId=10&clientType=3&uuid="
					+ AppConfig.deviceId
					+ "&version=3.5.1&bookId="
					+ bookId
					+ "&nowpage="
					+ pageIndex
					+ "&linages="
					+ linages
					+ "&type="
					+ type
					+ "&channelType=" + channelType;
		} else {
			url = "obt_bookcates_son_2.8.jsp?flagNew=true&siteId=10&clientType=3&version=3.5.1&uuid="
					+ AppConfig.deviceId + "&type=" + type + "&nowpage="
					+ pageIndex + "&bookId=" + bookId + "&cateId="
					+ cateId + "&channelType=" + channelType;
		}

		url = baseUrl + url;
		return url;
	}

	/** 无分栏目内容搜索 type类型 cateName栏目名称 pageIndex页码 */
	public String getCateSearchUrl(String type, String cateName,
			int pageIndex, int channelType) {

		// cateName is added as resourceName exactly as given, with no encoding.
		String url = "obt_cate_search.jsp?flagNew=true&siteId=10&clientType=3&version=3.5.1&uuid="
				+ AppConfig.deviceId + "&nowpage=" + pageIndex
				+ "&resourceName=" + cateName + "&type=" + type
				+ "&channelType=" + channelType;
		url = baseUrl + url;
		return url;
	}

	/** 该栏目下的子栏目 */
	public String getSonCateUrl(int resourceId) {
		String url = "obt_son_cate_2.8.jsp?siteId=10&clientType=3&version=3.5.1"
				+ "&uuid=" + AppConfig.deviceId + "&resourceId=" + resourceId;
		url = baseUrl + url;
		return url;
	}

	// 获取某个应用下某一个标题的内容
	public String getAppBodyUrl(int resourceId, String titleId) {
		// URLEncoder turns "#008fd5" into "%23008fd5", the same text getArtBodyUrl writes by hand;
		// if the encoding were refused, the raw color would stay in place.
		String color = "#008fd5";
		try {
			color = URLEncoder.encode(color, "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		String url = "obt_app_body.jsp?siteId=10&clientType=3&version=3.5.1&uuid="
				+ AppConfig.deviceId + "&resourceId=" + resourceId
				+ "&titleId=" + titleId + "&color=" + color;

		url = baseUrl + url;
		return url;
	}

	public String getAppBody2Url(String infoId, int width) {
		// Encodes the color the same way as getAppBodyUrl; the info id goes into the id parameter.
		String color = "#008fd5";
		try {
			color = URLEncoder.encode(color, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String url = "obt_app_body2.jsp?siteId=10&clientType=3&version=3.5.1&uuid="
				+ AppConfig.deviceId + "&color=" + color + "&id=" + infoId
				+ "&width=" + width;
		url = baseUrl + url;
		return url;
	}

	// 推送信息正文
	public String getPushInfoBodyUrl(String id, int width) {
		String color = "#008fd5";
		// This endpoint takes the color with its '#' removed, "008fd5", not the %23 form that the
		// other body URLs use.
		color = color.replace("#", "");
		String url = "obt_pushinfo_body.jsp?siteId=10&clientType=3&version=3.5.1&uuid="
				+ AppConfig.deviceId + "&id=" + id + "&width=" + width
				+ "&color=" + color;
		url = baseUrl + url;
		return url;
	}

	// 微博信息
	public String getWeiboInfoUrl(String sinceId, String maxId, String maxTime,
			int pageIndex, int orderid) {
		String url = "obt_weibo_info.jsp?siteId=10&clientType=3&version=3.5.1&uuid="
				+ AppConfig.deviceId;
		// These checks call equals on the argument itself, so a null sinceId, maxId or maxTime
		// throws NullPointerException.
		if (!sinceId.equals("")) {
			url += "&since_id=" + sinceId;
		}
		if (!maxId.equals("")) {
			url += "&max_id=" + maxId;
		}
		if (!maxTime.equals("")) {
			url += "&max_time=" + maxTime;
		}
		// A page index of 0 is treated as page 1; negative values are passed on unchanged.
		if (pageIndex == 0) {
			pageIndex = 1;
		}
		url += "&nowpage=" + pageIndex;
		int linages = 10;
		if (NetworkUtil.isWifi(BaseActivity.context)) {
			linages = 15;
		}
		url += "&linages=" + linages;

		url = baseUrl + url;
		return url;
	}

	// 微博,QQ,新浪微博
	public String getWeiboQqSinaInfoUrl(String sinceId, String maxId,
			String maxTime, int pageIndex, int pageSize, String cateId) {
		String url = "obt_weiboQQSina_info.jsp?siteId=10&clientType=3&version=3.5.1&uuid="
				+ AppConfig.deviceId + "&cateId=" + cateId;
		if (!sinceId.equals("")) {
			url += "&since_id=" + sinceId;
		}
		if (!maxId.equals("")) {
			url += "&max_id=" + maxId;
		}
		if (!maxTime.equals("")) {
			url += "&max_time=" + maxTime;
		}
		if (pageIndex == 0) {
			pageIndex = 1;
		}

		url += "&nowpage=" + pageIndex;
		// A pageSize other than 0, even a negative one, is used as it is; only 0 falls back to the
		// network-based default.
		int linages = pageSize;
		// 未指定条数时按网络状况取默认值
		if (linages == 0) {
			if (NetworkUtil.isWifi(BaseActivity.context)) {
				linages = 15;
			} else {
				linages = 10;
			}
		}
		url += "&linages=" + linages;

		url = baseUrl + url;
		return url;
	}

	// 微博评论
	public String getWeiboCommentUrl(String weiboId, String maxId,
			String maxTime, int pageIndex, int pageSize) {
		String url = "obt_weibo_comment.jsp?siteId=10&clientType=3&version=3.5.1&uuid="
				+ AppConfig.deviceId;
		// An empty weiboId leaves the parameter out altogether rather than sending an empty value.
		if (!weiboId.equals("")) {
			url += "&weiboId=" + weiboId;
		}
		if (!maxId.equals("")) {
			url += "&max_id=" + maxId;
		}
		if (!maxTime.equals("")) {
			url += "&max_time=" + maxTime;
		}
		if (pageIndex == 0) {
			pageIndex = 1;
		}
		url += "&nowpage=" + pageIndex;
		int linages = pageSize;
		// When pageSize is 0 the default here is a fixed 20 rows, not the Wi-Fi-based 10 or 15.
		if (pageSize == 0) {
			linages = 20;
		}
		url += "&linages=" + linages;
		url = baseUrl + url;
		return url;
	}

	// 个人微博目录
	public String getWeiboNameUrl() {
		String url = "obt_weibo_name.jsp?siteId=10&clientType=3"
				+ "&uuid=" + AppConfig.deviceId + "&version=3.5.1";
		url = baseUrl + url;
		return url;
	}

	// 推送信息分类
	public String getPushClassificationUrl(String ids, int flag) {
		// ids is added as given, and needPublicClassfication is always 1.
		String url = "obt_push_classfication.jsp?siteId=10&clientType=3"
				+ "&uuid=" + AppConfig.deviceId + "&version=3.5.1" + "&flag="
				+ flag + "&classficationIds=" + ids
				+ "&needPublicClassfication=1";
		url = baseUrl + url;
		return url;
	}

	// 推送信息
	public String getPushClassificationInfoLogUrl(String sorts,
			String sinceTime, String nextTime, int linages) {
		// sorts becomes classficationId; the two times and linages are added with no checks.
		String url = "obt_push_classfication_infolog.jsp?siteId=10&clientType=3"
				+ "&uuid=" + AppConfig.deviceId + "&version=3.5.1"
				+ "&classficationId=" + sorts + "&sinceTime=" + sinceTime
				+ "&nextTime=" + nextTime + "&linages=" + linages;
		url = baseUrl + url;
		return url;
	}

	/** 信息详情 */
	public String getInfoDetailsUrl(String key) {
		String url = "obt_info_details.jsp?siteId=10&clientType=3&uuid="
				+ AppConfig.deviceId + "&version=3.5.1&titleId=" + key;
		url = baseUrl + url;
		return url;
	}

	/** 资源查询 */
	public String getResourceQueryUrl(String url, int id) {
		// Adds a query that begins with "?", so the caller's url must not already hold a query;
		// userId is left empty.
		url += "?clientType=3" + "&resourceId=" + id;
		url += "&uuId=" + AppConfig.deviceId + "&userId=";
		return url;
	}

	public String getSearchEngineUrl(String engine) {
		String url;
		// Names are compared case-sensitively, and any unmatched name, null included, gets the
		// same prefix as "360"; each prefix ends in the query key, so the caller appends the
		// search text.
		if ("Google".equals(engine)) {
			url = "http://www.google.com.hk/search?q=";
		} else if ("baidu".equals(engine)) {
			url = "http://www.baidu.com/baidu?wd=";
		} else if ("360".equals(engine)) {
			url = "http://m.so.com/s?q=";
		} else {
			url = "http://m.so.com/s?q=";
		}
		return url;
	}

	/**
	 * 评论 获取评论内容
	 */
	public String getCommentPageUrl(String url, int num) {
		String optype = "page";
		// The caller's url becomes the infotitle value; for url "abc" and num 2 the query ends
		// "optype=page&infotitle=abc&webId=4&pageNum=2&perPageTotle=10".
		String urls = "http://203.0.113.20:9080/jcms/interface/comment.jsp?";
		urls += "optype=" + optype + "&infotitle=";
		url += "&webId=" + 4;
		url += "&pageNum=" + num;
		url += "&perPageTotle=" + 10;
		return urls + url;
	}

	/**
	 * 评论 提交评论文本
	 */
	public String getCommentSubmitUrl(String url, String userIp,
			String contxt, String userName) {
		// Uses the same endpoint as getCommentPageUrl, with optype "into"; the user fields and
		// text are added as given, followed by ipconfig=1.
		String optype = "into";
		String urls = "http://203.0.113.20:9080/jcms/interface/comment.jsp?";
		urls += "optype=" + optype + "&infotitle=";
		url += "&webId=" + 4;
		url += "&userIp=" + userIp;
		url += "&userName=" + userName;
		url += "&contxt=" + contxt;
		url += "&ipconfig=" + 1;
		return urls + url;
	}

	/**
	 * 评论 获取固定资源(infotitle)评论总数
	 */
	public String getCommentNumUrl(String url) {
		// optype "num" with only webId after the resource title, so this request takes no page or
		// user parameters.
		String optype = "num";
		String urls = "http://203.0.113.20:9080/jcms/interface/comment.jsp?";
		urls += "optype=" + optype + "&infotitle=";
		url += "&webId=" + 4;
		return urls + url;
	}

	// 登陆
	public String getLoginUrl(String name, String password) {
		// flag selects the action on the shared obt_user.jsp endpoint: 2 here, 1 for registration
		// and 5 for a password change.
		String url = baseUrl + "obt_user.jsp?siteId=" + "10" + "&uuid="
				+ AppConfig.deviceId + "&clientType=3&version=" + "3.5.1"
				+ "&flag=2&loginid=" + name + "&userpassword=" + password;
		return url;
	}

	// 注册
	public String getRegisterUrl(String name, String password, String nickname,
			String eMail) {
		// The eMail argument does not appear in the query; only loginid, password and nickname are
		// sent.
		String url = baseUrl + "obt_user.jsp?siteId=" + "10" + "&uuid="
				+ AppConfig.deviceId + "&clientType=3&version=" + "3.5.1"
				+ "&flag=1&loginid=" + name + "&userpassword=" + password
				+ "&nickname=" + nickname;
		return url;
	}

	// 快速注册
	public String getQuickRegisterUrl(String userName, String passWord) {
		// Registers with the user name also used as the nickname and an empty e-mail.
		return getRegisterUrl(userName, passWord, userName, "");
	}

	// 密码修改
	public String getChangePasswordUrl(String name, String oldPassword,
			String newPassword) {
		// Both old and new passwords are sent in plain form, together with a fixed IDCard value.
		String url = baseUrl + "obt_user.jsp?siteId=" + "10" + "&uuid="
				+ AppConfig.deviceId + "&clientType=3&version=" + "3.5.1"
				+ "&flag=5&loginid=" + name + "&oldpassword=" + oldPassword
				+ "&newpassword=" + newPassword + "&IDCard=" + "111111111111111111";
		return url;
	}

	/** 返回客户端图片 */
	public String getClientImageUrl(String clientImageName, int width) {
		String url = "http://jmp.portal.example/jmportal/jmportal/interfaces/";
		// String.replace swaps the single match of the last two path segments for "client/", so
		// the image path sits beside the interfaces folder and not inside it.
		url = url.replace("jmportal/interfaces/", "client/");
		// Parts are joined with underscores; for name "logo" and width 480 the suffix is
		// "10_logo_3_480".
		url += "10" + "_" + clientImageName + "_" + 3 + "_" + width;
		return url;
	}

	/** 获取客户端数量 */
	public String getCountNumUrl() {
		// The int literals 10 and 3 become text through string concatenation, giving the same
		// query as the quoted forms elsewhere.
		String url = "obt_count_num.jsp?siteId="+10 +"&clientType="+3
				+ "&version="+"3.5.1"+"&uuid="+AppConfig.deviceId;
		url = baseUrl + url;
		return url;
	}

	/** 意见反馈 */
	public String getFeedbackUrl(String content) {
		// userLoginName is always empty, and the device id is sent twice, as uuid and as
		// deviceCode.
		String url = baseUrl + "obt_feedback.jsp?siteId=" + "10" + "&uuid="
				+ AppConfig.deviceId + "&clientType=3&version=" + "3.5.1"
				+ "&flag=1&userLoginName=" + "" + "&deviceCode="
				+ AppConfig.deviceId + "&feedBack=" + content;
		return url;
	}

	/** 天气获取 */
	public String getWeatherUrl(String cityCode) {
		// The city code becomes the file name, so code "X" gives ".../data/X.html".
		String url = "http://m.weather.com.cn/data/";
		url += cityCode;
		url += ".html";

		return url;
	}

	/** 实时天气获取 */
	public String getWeatherSkUrl(String cityCode) {
		String url = "http://www.weather.com.cn/data/sk/";
		url += cityCode;
		url += ".html";

		return url;
	}

	/** 意见反馈-反馈添加 */
	public String getFeedbackAddUrl(String content, String telPhone) {
		// The only builder besides getFeedbackQueryUrl that starts from altBaseUrl; the contact
		// number goes in as given.
		String url = altBaseUrl + "obt_feedbackadd.jsp?deviceCode="
				+ AppConfig.deviceId + "&userLoginName=" + "" + "&siteId="
				+ "10" + "&uuid=" + AppConfig.deviceId + "&clientType="
				+ 3 + "&version="
				+ "3.5.1" + "&feedBack="
				+ content + "&contact=" + telPhone;
		return url;
	}

	/** 意见反馈-反馈查询 */
	public String getFeedbackQueryUrl() {
		String url = altBaseUrl + "obt_feedbackquery.jsp?deviceCode="
				+ AppConfig.deviceId + "&userLoginName=" + "" + "&siteId="
				+ "10" + "&uuid=" + AppConfig.deviceId + "&clientType="
				+ 3 + "&version="
				+ "3.5.1";
		return url;
	}

	// 举报台栏目数据
	public String getBrokeGroupUrl() {
		// serverHost is read here at call time, so a change made to it earlier changes this URL.
		String url = serverHost + "/plugins/broke/group.do?siteId=" + "10";
		return url;
	}

	// 举报台信息列表
	public String getBrokeListUrl(int infoType, int pageIndex) {
		int linages = 10;
		if (NetworkUtil.isWifi(BaseActivity.context)) {
			linages = 15;
		}
		// Sends the clientType field, which is "1", and names the paging parameters pageno and
		// pagesize instead of nowpage and linages.
		String url = serverHost + "/plugins/broke/list.do?" + "siteId="
				+ "10" + "&clientType=" + clientType + "&infoType="
				+ infoType + "&pageno=" + pageIndex + "&pagesize=" + linages;
		return url;
	}

	// 我的举报台信息
	public String getBrokeMyListUrl(int pageIndex) {
		int linages = 10;
		if (NetworkUtil.isWifi(BaseActivity.context)) {
			linages = 15;
		}
		// Picks the user by device code, with userId left empty.
		String url = serverHost + "/plugins/broke/mylist.do?" + "siteId="
				+ "10" + "&userId=" + "&deviceCode="
				+ AppConfig.deviceId + "&pageno=" + pageIndex + "&&pagesize="
				+ linages;
		return url;
	}

	// 举报台信息提交
	public String getBrokeSubmitUrl(int infoType, String content)
			throws UnsupportedEncodingException {

		// Encodes the content as UTF-8 before it is added; an UnsupportedEncodingException is
		// passed up to the caller instead of being caught.
		content = URLEncoder.encode(content, "UTF-8");

		String url = serverHost + "/plugins/broke/submit.do?" + "siteId="
				+ "10" + "&clientType=" + clientType + "&infoType=" + infoType
				+ "&content=" + content + "&userId=" + ""
				+ "&deviceCode=" + AppConfig.deviceId;
		return url;
	}

	// 删除我的分享
	public String getBrokeDeleteUrl(int id) {
		// Identifies the owner by device code alone, as userId is empty.
		String url = serverHost + "/plugins/broke/del.do?" + "&userId=" + ""
				+ "&deviceCode=" + AppConfig.deviceId + "&id=" + id;
		return url;
	}

	/**
	 * 下载信息接口 obt_down.jsp
	 * @param id
	 * @param type
	 * @return
	 */
	public String getDownUrl(String id, String type){
		// Unlike most endpoints here, this one sends neither version nor uuid.
		String url = "obt_down.jsp?siteId=10&clientType=3"+"&id="+id+"&type="+type;
		url = baseUrl + url;
		return url;
	}

	/**   网上留言相关   */
	/** 获取留言对象列表 */
	public String getSubObjectUrl(String sysid) {
		// Unlike the other builders, the message board methods use a fixed host and not baseUrl or
		// serverHost.
		String url = "http://192.168.89.180:8080/jact339/interface/transactinfo/subObject.jsp";
		url += "?sysid=" + sysid;

		return url;
	}

	// 以下方法由传进来的参数拼装URL
	public String getMailWriteUrl(Bundle bun) {
		// Bundle.getString returns null for a missing key, and concatenation then writes the text
		// "null" into the URL.
		String sysid = bun.getString("sysid");
		String ispublic = bun.getString("ispublic");
		String title = bun.getString("title");
		String name = bun.getString("name");
		String mphone = bun.getString("mphone");
		String email = bun.getString("email");
		String content = bun.getString("content");
		String code = bun.getString("code");
		String groupid = bun.getString("groupid");
		String filepath = bun.getString("filepath");
		String userid = bun.getString("userid");

		// Only title, name, mphone, email and content go through LoginService.encode; the other
		// values are added as they are.
		String mailwriteUrl = "http://192.168.89.180:8080/jact339/interface/transactinfo/mailwrite.jsp?sysid="
				+ sysid + "&ispublic=" + ispublic + "&title=" + LoginService.encode(title) + "&name="
				+ LoginService.encode(name) + "&mphone=" + LoginService.encode(mphone) + "&email=" + LoginService.encode(email) + "&content="
				+ LoginService.encode(content) + "&code=" + code + "&uuid=" + AppConfig.deviceId
				+ "&groupid=" + groupid + "&filepath=" + filepath + "&userid="+userid;
		return mailwriteUrl;
	}

	public String getTransactListUrl(Bundle bun) {

		String sysid = bun.getString("sysid");
		String pagenum = bun.getString("pagenum");
		String pwd = bun.getString("pwd");
		String keyword = bun.getString("keyword");

		// String.valueOf turns a null keyword into the text "null" before it is encoded, so encode
		// never gets null here.
		String getTransactListUrl = "http://192.168.89.180:8080/jact339/interface/transactinfo/getTransactList.jsp?sysid=" + sysid+"&pwd=" +pwd+"&pagenum=" + pagenum + "&num=15" + "&keyword="+ LoginService.encode(String.valueOf(keyword));
		return getTransactListUrl;
	}

	public String getTransactByIdUrl(String id, String sysid) {

		// The id is sent as transactid, with no encoding.
		String getTransactByIdUrl = "http://192.168.89.180:8080/jact339/interface/transactinfo/getTransactByid.jsp?sysid=" + sysid+ "&transactid=" + id;
		return getTransactByIdUrl;
	}

	// (我的留言，全部留言)通过bun传进来的参数来分辨请求全部还是请求本人的，其余默认
	public String getTransactListByLogUrl(Bundle bun) {

		String sysid = bun.getString("sysid");
		String pagenum = bun.getString("pagenum");
		String logid = bun.getString("logid");
		String pwd = bun.getString("pwd");
		String keyword = bun.getString("keyword");
		// p为MD5加密过后的password
		String p = md5Hex(pwd);

		// Same endpoint as getTransactListUrl, but adds logid and sends the hashed password, which
		// scopes the list to that login.
		String url = "http://192.168.89.180:8080/jact339/interface/transactinfo/getTransactList.jsp?sysid=" + sysid
				+ "&logid=" + logid + "&pwd=" + p + "&pagenum=" + pagenum + "&num=15"
				+ "&keyword=" + LoginService.encode(String.valueOf(keyword));
		return url;

	}

	public String getSearchTransactUrl(String id, String pwd, String sysid) {

		// The id becomes mailnumber and pwd becomes querycode, sent as given and not hashed,
		// unlike getLandedUrl.
		String getSearchTransactUrl = "http://192.168.89.180:8080/jact339/interface/transactinfo/searchTransact.jsp?sysid=" + sysid+ "&mailnumber=" + id + "&querycode=" + pwd;

		return getSearchTransactUrl;
	}

	public String getLandedUrl(String logid,String pwd){

		 // The password is replaced by its MD5 hex digest before sending.
		 String landedUrl = "http://192.168.89.180:8080/jact339/interface/transactinfo/landed.jsp?logid="+logid+"&pwd="+md5Hex(pwd);

		return landedUrl;
	}

	public String getVerifyCodePhoneUrl(String phonenumber){
		// Both the plain number and its MD5 digest are sent, as phone and strphone.
		String md5phone =md5Hex(phonenumber);
		String verifyCodePhoneUrl = "http://192.168.89.180:8080/jact339/interface/transactinfo/verifycodephone.jsp?uuid="+AppConfig.deviceId+"&phone="+phonenumber+"&strphone="+md5phone;
		return verifyCodePhoneUrl;
	}

	// 计算字符串的MD5十六进制摘要
	public  String md5Hex(String message) {
	    byte[] digest;
	    try {
	        // Hashes the UTF-8 bytes of the message; both checked exceptions are wrapped in
	        // RuntimeException, so callers see no checked exception.
	        digest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
	    } catch (NoSuchAlgorithmException e) {
	        throw new RuntimeException("Huh, MD5 should be supported?", e);
	    } catch (UnsupportedEncodingException e) {
	        throw new RuntimeException("Huh, UTF-8 should be supported?", e);
	    }
	    // An MD5 digest is 16 bytes, which gives 32 hex characters.
	    StringBuilder sb = new StringBuilder(digest.length * 2);
	    for (byte value : digest) {
	        // Masking with 0xff maps a negative byte such as -1 to 255 ("ff"), and bytes below 16
	        // get a leading zero, so 0x0a becomes "0a" and not "a".
	        if ((value & 0xff) < 16) {
	            sb.append("0");
	        }
	        sb.append(Integer.toHexString(value & 0xff));
	    }
	    return sb.toString();
	}
}
