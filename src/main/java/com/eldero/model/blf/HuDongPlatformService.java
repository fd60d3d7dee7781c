/*
 * Wraps the interactive-platform server calls: department list, letter submission (as a plain GET
 * or as a form POST with a session cookie), transaction list paging, detail view, search, login
 * and phone verification code. Each request method builds its URL, starts an asynchronous fetch,
 * and in the callback parses the reply and posts a Message to the Handler given at construction.
 * Callers tell results apart by what and arg1. Login state lives in the "user" SharedPreferences:
 * userlogin writes it, and isLogin and Logout read or clear it. The fields arrayList, listData and
 * the result/code/message/sessionId group are shared by the callbacks and overwritten by each
 * reply, while detail pages are also cached through HuDongPlatformData.
 */
package com.eldero.model.blf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.HuDongPlatformData;
import com.eldero.model.dataparser.ParserHuDongPlatform;
import com.eldero.model.entity.HuDongPlatformBuMenEntity;
import com.eldero.model.entity.HuDongPlatformFileEntity;
import com.eldero.model.entity.HudongPlatformSubmitEntity;
import com.eldero.model.entity.HudongPlatformUserEntity;
import com.eldero.platform.util.HttpRequest;
import com.eldero.platform.util.ResponseCallback;
import com.eldero.update.AppConfig;
import com.eldero.update.ResponseUtil;
import com.eldero.jmportal.urls.UrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuDongPlatformService {

	/**
	 * Receives every result Message; callbacks call sendMessage on it, so results are handled on
	 * this handler's thread.
	 */
	Handler handler;
	SharedPreferences sharedPreferences;
	/**
	 * With code, message and sessionId below, holds the last verification-code reply;
	 * getyanzhengma resets all four before parsing each reply.
	 */
	String result;
	String code;
	String message;
	ParserHuDongPlatform parserHuDongPlatform = new ParserHuDongPlatform();
	/**
	 * Shared by getFileList and searchFile; getFileList clears it before requesting, and the
	 * parser results replace it, so it holds whichever reply arrived last.
	 */
	ArrayList<HuDongPlatformFileEntity> arrayList = new ArrayList<HuDongPlatformFileEntity>();
	String sessionId;
	private Context context;
	public static final String JSON_DATA = "json_data";
	/**
	 * Values for Message.what; callbacks also set arg1 request codes (111 submit, 222/223 list
	 * pages, 333 detail, 444 search, 555 login), and getyanzhengma uses what 0 and 456 instead.
	 */
	public static final int HUDONGPLATFORM_GET_BUMEN_SUCCESS = 1;
	public static final int HUDONGPLATFORM_GET_BUMEN_FAIL = 2;
	public static final int HUDONGPLATFORM_INITIAL_SUCCESS = 3;
	public static final int HUDONGPLATFORM_LOAD_NEXTPAGE_SUCCESS = 4;
	public static final int HUDONGPLATFORM_GET_FILE_CONTENT_SUCCESS = 5;
	public static final int HUDONGPLATFORM_GET_FILE_CONTENT_FAIL = 6;
	public static final int HUDONGPLATFORM_ALL_QUERY_SUCCESS = 7;
	public static final int HUDONGPLATFORM_ALL_QUERY_FAIL = 8;
	public static final int HUDONGPLATFORM_USER_LOGIN_SUCCESS = 9;
	public static final int HUDONGPLATFORM_USER_LOGIN_FAIL = 10;
	/** 请求失败时的提示 */
	private static final String FAIL_MESSAGE = "数据请求失败";
	/**
	 * Cache of parsed lists by key; only "getbumenlist" is written here, by getBuMenList.
	 */
	private HashMap<String, ArrayList<HuDongPlatformBuMenEntity>> listData = new HashMap<String, ArrayList<HuDongPlatformBuMenEntity>>();

	public HuDongPlatformService(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
		// The "user" file holds userId, userpass, userAccount and userName, all written by
		// userlogin.
		sharedPreferences = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
	}

	/* 判断是否已经登录 */
	public boolean isLogin() {
		// Counts as logged in exactly when a non-empty userId is stored; Logout removes it.
		if (!"".equals(sharedPreferences.getString("userId", ""))) {// 非空说明已经登录
			return true;
		} else {
			return false;
		}
	}

	// 退出登录，即清除sharedPreferences的信息
	public void Logout() {
		// Clears every key in the "user" file, including account and password; commit writes
		// synchronously.
		sharedPreferences.edit().clear().commit();
	}

	/* 获取部门列表 */
	public void getBuMenList() {
		String url = UrlBuilder.getInstance().getSubObjectUrl("1");
		HttpRequest.fetchAsync(url, 0, new ResponseCallback() {

			@Override
			public void success(String content) {
				String buMenList = ResponseUtil.normalize(content);
				Message message = new Message();
				// After normalizing, "outime" marks a timed-out request; it is reported as a
				// failure with arg1 -1 and no payload.
				if ("outime".equals(buMenList)) {
					message.what = HUDONGPLATFORM_GET_BUMEN_FAIL;
					message.arg1 = -1;
					handler.sendMessage(message);// content===>outime

				} else {
					// Kept in listData so getListData("getbumenlist") returns this same list
					// later.
					listData.put("getbumenlist", parserHuDongPlatform.parserBuMenList(buMenList));
					message.what = HUDONGPLATFORM_GET_BUMEN_SUCCESS;
					message.obj = listData.get("getbumenlist");
					handler.sendMessage(message);
				}
			}
		});

	}

	/* 提交信件 */
	public void submitFile(Bundle bundle) {

		// All letter fields travel in the URL; the reply is handled the same way as in the
		// attachment variant.
		String url = UrlBuilder.getInstance().getMailWriteUrl(bundle);
		HttpRequest.fetchAsync(url, 111, new ResponseCallback() {

			@Override
			public void success(String content) {
				sendSubmitResult(content);
			}
		});

	}

	/* 发送带有附件的信件 */
	public void submitFile(Bundle bundle, String sessionId) {
		String url = "http://203.0.113.10:8080/jact339/interface/transactinfo/mailwrite.jsp";
		// Form fields are copied from the bundle; a key missing from the bundle yields a null
		// value.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sysid", bundle.getString("sysid"));
		params.put("ispublic", bundle.getString("ispublic"));
		params.put("title", bundle.getString("title"));
		params.put("name", bundle.getString("name"));
		params.put("mphone", bundle.getString("mphone"));
		params.put("email", bundle.getString("email"));
		params.put("content", bundle.getString("content"));
		params.put("code", bundle.getString("code"));
		params.put("groupid", bundle.getString("groupid"));
		params.put("filepath", bundle.getString("filepath"));
		params.put("userid", bundle.getString("userid"));
		System.out.println("Constants.UUID=" + AppConfig.deviceId);
		params.put("uuid", AppConfig.deviceId);

		// Sends the form off the main thread; a non-empty sessionId goes out as the JSESSIONID
		// cookie.
		postRequest(url, params, 763, new ResponseCallback() {

			@Override
			public void success(String content) {
				sendSubmitResult(content);
			}
		}, sessionId);

	}

	/* 解析提交结果（受理编号jobnum、查询码querycode、result、message），以arg1 111发给handler；请求失败时result为fail */
	private void sendSubmitResult(String content) {
		// Defaults to fail so that a null, "outime" or unparseable reply still produces a result
		// entity.
		HudongPlatformSubmitEntity submitEntity = new HudongPlatformSubmitEntity();
		submitEntity.setSubmitResult("fail");
		submitEntity.setSubmitMessage(FAIL_MESSAGE);
		if (content != null && !"outime".equals(content)) {
			try {
				JSONArray jsonArray = new JSONArray(content);
				// Each object overwrites the result and message fields, so the last object wins;
				// an empty array keeps the fail defaults, and optString yields "" for missing
				// keys.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					if (!jsonObject.isNull("jobnum"))// 若返回结果不为空，则解析jobnum
					{
						submitEntity.setSubmitTransactno(jsonObject.getString("jobnum"));
						submitEntity.setSubmitQuerycode(jsonObject.optString("querycode"));
					}
					submitEntity.setSubmitResult(jsonObject.optString("result"));
					submitEntity.setSubmitMessage(jsonObject.optString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Message message = new Message();
		// Only arg1 identifies a submit reply; what stays 0.
		message.arg1 = 111;
		message.obj = submitEntity;
		handler.sendMessage(message);
	}

	public void getFileList(final Bundle bundle) {
		// Cleared up front so timeout and empty replies hand back an empty list, unless another
		// callback has replaced it meanwhile.
		arrayList.clear();
		String transactListUrl;
		// "public" selects the public list URL and parserPublicFileList; any other value,
		// including null, selects the by-log URL and parserFileList.
		String from = bundle.getString("from");
		if ("public".equals(from)) {
			transactListUrl = UrlBuilder.getInstance().getTransactListUrl(
					bundle);

		} else {
			transactListUrl = UrlBuilder.getInstance().getTransactListByLogUrl(
					bundle);

		}
		System.out.println("======办件列表===========>" + transactListUrl);
		HttpRequest.fetchAsync(transactListUrl, 222, new ResponseCallback() {

			@Override
			public void success(String content) {
				Message message = new Message();
				// Only pagenum "1" counts as the first page (what 3, arg1 222); for example "2",
				// or a missing value, gives what 4 and arg1 223.
				boolean firstPage = "1".equals(bundle.getString("pagenum"));
				message.what = firstPage ? HUDONGPLATFORM_INITIAL_SUCCESS : HUDONGPLATFORM_LOAD_NEXTPAGE_SUCCESS;
				message.arg1 = firstPage ? 222 : 223;
				// Timeout and empty replies still report success codes, carrying the current list
				// unchanged.
				if ("outime".equals(content)) {
					message.obj = arrayList;
					handler.sendMessage(message);
				} else if (!"".equals(content)) {
					if ("public".equals(from)) {
						arrayList = parserHuDongPlatform
								.parserPublicFileList(content);
					} else {
						arrayList = parserHuDongPlatform.parserFileList(content);
					}
					message.obj = arrayList;
					handler.sendMessage(message);
				} else {
					message.obj = arrayList;
					handler.sendMessage(message);

				}

			}
		});
	}

	public void getFileContent(String fileCode, String from) {

		String transactByIdUrl = UrlBuilder.getInstance().getTransactByIdUrl(
				fileCode, from);
		System.out.println("======办件详情===========>" + transactByIdUrl);
		HttpRequest.fetchAsync(transactByIdUrl, 333, new ResponseCallback() {

			@Override
			public void success(String content) {

				String fileCode = "";
				String title = "";
				String time = "";
				String text = "";
				String email = "";
				String mphone = "";
				String name = "";
				String codeNum = "";
				String addtime = "";
				String questiontitle = "";
				String fileTitle = "";
				String phoneAndTel = "";
				String fileText = "";

				Message message = new Message();
				// The normalized text is used only for the timeout check; the JSON is parsed from
				// the raw content.
				String stringData = ResponseUtil.normalize(content);
				if ("outime".equals(stringData)) {
					message.what = HUDONGPLATFORM_GET_FILE_CONTENT_FAIL;
					handler.sendMessage(message);
					return;
				}
				try {
					// Any parse error sends GET_FILE_CONTENT_FAIL with no payload.
					JSONObject jsonObject = new JSONObject(content);
					if (!jsonObject.isNull("jobnum"))// 若返回结果不为空，则解析jobnum
					{
						fileCode = jsonObject.getString("jobnum");

					}
					if (!jsonObject.isNull("addtime")) {
						addtime = jsonObject.getString("addtime");

					}
					if (!jsonObject.isNull("questiontitle")) {
						questiontitle = jsonObject.getString("questiontitle");
					}

					// Maps status codes 0–3 to labels and leaves other codes as they are; the
					// title gets its "[status]" prefix only when a status is present.
					if (!jsonObject.isNull("status")) {
						String status = jsonObject.getString("status");
						if ("0".equals(status)) {
							status = "无效";
						} else if ("1".equals(status)) {
							status = "待处理";
						} else if ("2".equals(status)) {
							status = "受理异常";
						} else if ("3".equals(status)) {
							status = "已回复";
						}
						title = "[" + status + "]" + questiontitle;
					}
					if (!jsonObject.isNull("replytime")) {
						String replytime = jsonObject.getString("replytime");
						String[] split = replytime.split(" ");
						if (split.length == 2) {
							time = split[0];
						}
					}
					if (!jsonObject.isNull("questioncontent")) {
						text = jsonObject.getString("questioncontent");
					}
					if (!jsonObject.isNull("phonemail")) {
						email = jsonObject.getString("phonemail");
					}
					if (!jsonObject.isNull("phonemobile")) {
						mphone = jsonObject.getString("phonemobile");
					}
					// The landline is used only when the mobile number is missing or empty.
					if (!jsonObject.isNull("phonetel") && "".equals(mphone)) {
						mphone = jsonObject.getString("phonetel");
					}
					if (!jsonObject.isNull("name")) {
						name = jsonObject.getString("name");
					}
					if (!jsonObject.isNull("code")) {
						codeNum = jsonObject.getString("code");
					}
					// An empty phone number is shown as a "not filled in" placeholder.
					if (mphone != null) {
						if ("".equals(mphone)) {
							phoneAndTel = "未填写";
						} else {
							phoneAndTel = mphone;
						}
					}
					if (!jsonObject.isNull("questiontitle")) {
						fileTitle = jsonObject.getString("questiontitle");
					}
					if (!jsonObject.isNull("questioncontent")) {
						fileText = jsonObject.getString("questioncontent");
					}
					// Builds the detail page as HTML, escaping every server value with htmlEncode
					// before inserting it.
					StringBuilder sb = new StringBuilder("<html>");
					sb.append("<head>");
					sb.append("<style  type='text/css'>");
					sb
							.append("div{margin-left:7px;margin-right:7px;margin-bottom:15px;color:#7f7f7f;padding-top:10px;border-bottom:1px dotted black;font-family:'黑体'");
					sb
							.append("</style>");
					sb
							.append("</head>");
					sb.append("<body>");
					sb.append("<div>提交人：");
					sb.append(TextUtils.htmlEncode(name));
					sb.append("</div>");
					sb.append("<div>手机：");
					sb.append(TextUtils.htmlEncode(phoneAndTel));
					sb.append("</div>");
					sb.append("<div>邮箱：");
					sb.append(TextUtils.htmlEncode(email));
					sb.append("</div>");
					sb.append("<div>标题：");
					sb.append(TextUtils.htmlEncode(fileTitle));
					sb.append("</div>");
					sb.append("<div>内容：");
					sb.append(TextUtils.htmlEncode(fileText));
					sb.append("</div>");
					sb.append("</body>");
					sb.append("</html>");
					// The page is cached locally with jobnum, addtime, title, name and code before
					// the success message is sent.
					HuDongPlatformData huDongPlatformData = new HuDongPlatformData(
							WeimenHuApp.appContext);
					huDongPlatformData.insertFileContent(sb.toString(), fileCode,
							addtime, questiontitle, name, codeNum);
					message.what = HUDONGPLATFORM_GET_FILE_CONTENT_SUCCESS;
					message.arg1 = 333;
					message.obj = sb.toString();
					handler.sendMessage(message);

				} catch (JSONException e) {
					e.printStackTrace();
					message.what = HUDONGPLATFORM_GET_FILE_CONTENT_FAIL;
					handler.sendMessage(message);
				}

			}
		});
	}

	/**
	 * 搜索办件
	 * 
	 * @param keyword
	 *            关键字
	 */
	public void searchFile(String keyword, String fileCode, String userid) {
		String url = UrlBuilder.getInstance().getSearchTransactUrl(keyword,
				fileCode, userid);
		System.out.println("查询url==" + url);
		HttpRequest.fetchAsync(url, 444, new ResponseCallback() {

			@Override
			public void success(String content) {
				Message message = new Message();
				// A null reply fails the non-empty test and falls to the last branch; a parsed
				// reply counts as success only when it yields at least one entry.
				if ("outime".equals(content)) {
					message.what = HUDONGPLATFORM_ALL_QUERY_FAIL;
					handler.sendMessage(message);
				} else if (!"".equals(content) && content != null) {

					arrayList = parserHuDongPlatform
							.parserSearchFile(content);
					if (arrayList.size() > 0) {
						message.what = HUDONGPLATFORM_ALL_QUERY_SUCCESS;
						message.arg1 = 444;
						// The payload here is an HTML string built from the entries, not the list
						// itself.
						message.obj = searchResultHtml(arrayList);
					} else {
						message.what = HUDONGPLATFORM_ALL_QUERY_FAIL;
					}
					handler.sendMessage(message);

				} else {
					message.what = HUDONGPLATFORM_ALL_QUERY_FAIL;
					message.obj = arrayList;
					handler.sendMessage(message);

				}
			}
		});
	}

	/* 查询结果页面：受理编号、标题、提交时间、办理状态和回复 */
	private String searchResultHtml(ArrayList<HuDongPlatformFileEntity> files) {
		// Each entry becomes six escaped divs in the order code, title, submit time, status, reply
		// time and reply.
		StringBuilder sb = new StringBuilder("<html><body>");
		for (HuDongPlatformFileEntity file : files) {
			sb.append("<div>受理编号：").append(TextUtils.htmlEncode(file.getFileCode())).append("</div>");
			sb.append("<div>标题：").append(TextUtils.htmlEncode(file.getFileTitle())).append("</div>");
			sb.append("<div>提交时间：").append(TextUtils.htmlEncode(file.getFileTime())).append("</div>");
			sb.append("<div>办理状态：").append(TextUtils.htmlEncode(file.getFileStatus())).append("</div>");
			sb.append("<div>回复时间：").append(TextUtils.htmlEncode(file.getReplyTime())).append("</div>");
			sb.append("<div>回复内容：").append(TextUtils.htmlEncode(file.getReplyContent())).append("</div>");
		}
		sb.append("</body></html>");
		return sb.toString();
	}

	public void userlogin(final String account, final String password) {
		String landedUrl = UrlBuilder.getInstance().getLandedUrl(account,
				password);
		HttpRequest.fetchAsync(landedUrl, 555, new ResponseCallback() {

			@Override
			public void success(String content) {
				Message message = new Message();
				String userId = "";
				String uRealname = "";
				HudongPlatformUserEntity userEntity = new HudongPlatformUserEntity();
				// Starts as a failure; it becomes a success only once some object supplies a
				// non-empty userid.
				userEntity.setLogResult("false");
				message.what = HUDONGPLATFORM_USER_LOGIN_FAIL;
				message.arg1 = 555;
				message.obj = userEntity;
				try {
					JSONArray jsonArray = new JSONArray(content);
					// Each object may carry userid and/or uname, and each is stored as soon as it
					// is read, so later objects overwrite earlier ones.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						if (!jsonObject.isNull("userid"))// 若返回结果不为空，则解析数据
						{
							userId = jsonObject.getString("userid");
							sharedPreferences.edit().putString("userId", userId)
									.commit();
							sharedPreferences.edit().putString("userpass",
									password).commit();
							sharedPreferences.edit().putString("userAccount",
									account).commit();
						}
						if (!jsonObject.isNull("uname")) {
							uRealname = jsonObject.getString("uname");
							sharedPreferences.edit().putString("userName",
									uRealname).commit();
						}

					}
					if (!"".equals(userId)) {
						userEntity.setLogResult("true");
						message.what = HUDONGPLATFORM_USER_LOGIN_SUCCESS;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.sendMessage(message);

			}
		});

	}

	public ArrayList<HudongPlatformSubmitEntity> getFileCodeList() {
		return new HuDongPlatformData(WeimenHuApp.appContext).getFileCode();

	}

	/* 部门等列表数据：getbumenlist为最近一次取得的部门列表 */
	public ArrayList<HuDongPlatformBuMenEntity> getListData(String key) {
		return listData.get(key);
	}

	/* 删除提交记录列表中第position条 */
	public void deleteSubmitFile(long position) {
		new HuDongPlatformData(WeimenHuApp.appContext).deleteFileCode(position);
	}

	public void getyanzhengma(String phone) {
		String url = UrlBuilder.getInstance().getVerifyCodePhoneUrl(phone);
		System.out.println("======验证码===========>" + url);
		// Shares request code 333 with getFileContent. An empty or "outime" reply gives what 0;
		// any other reply gives what 456, even when JSON parsing fails and the defaults remain.
		HttpRequest.fetchAsync(url, 333, new ResponseCallback() {

			@Override
			public void success(String content) {
				Message message = new Message();
				result = "false";
				code = null;
				// Qualified because the local Message variable shadows the message field.
				HuDongPlatformService.this.message = FAIL_MESSAGE;
				sessionId = null;
				if (content == null || "".equals(content)
						|| "outime".equals(content)) {
					message.what = 0;
				} else {
					message.what = 456;
					try {
						JSONObject jsonObject = new JSONObject(content);
						result = jsonObject.optString("result");
						HuDongPlatformService.this.message = jsonObject.optString("message");
						code = jsonObject.optString("code");
						sessionId = jsonObject.optString("sessionId");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Bundle data = new Bundle();
				data.putString("result", result);
				data.putString("message", HuDongPlatformService.this.message);
				data.putString("code", code);
				data.putString("sessionId", sessionId);
				message.setData(data);
				handler.sendMessage(message);

			}
		});
	}

	/**
	 * Runs the blocking post below on a background thread and hands its result to the callback on
	 * the main thread.
	 */
	public static void postRequest(final String url,
			final Map<String, String> params, final int requestCode,
			final ResponseCallback responseCallback, final String sessionId) {
		// 启动AsyncTask异步加载数据
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... unUsed) {
				return postRequest(url, params, sessionId);
			}

			// 将doInBackground方法返回的结果通过回调函数返回给调用者
			@Override
			protected void onPostExecute(String result) {

				// Receives null on a non-200 status or any exception, which sendSubmitResult
				// treats as a failure.
				responseCallback.success(result);
			}
		}.execute();

	}

	static String postRequest(String url, Map<String, String> rawParams,
			String sessionId) {

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		// Only an empty sessionId skips the cookie header.
		if (!"".equals(sessionId)) {
			post.setHeader("Cookie", "JSESSIONID=" + sessionId);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		for (String key : rawParams.keySet()) {
			params.add(new BasicNameValuePair(key, rawParams.get(key)));
		}
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse response = httpClient.execute(post);
			// Returns the body decoded as UTF-8 only for HTTP 200; every other path returns null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(response.getEntity(),
						"utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
