/*
 * Sends login and registration requests with URL-encoded values on a UserTask, parses the reply as
 * a JSON object, and on the UI thread either acts on success or shows the server's message. The
 * constructor's context must be an Activity, because both success paths cast it in order to finish
 * the screen. encode is also used by ResSubService for search names.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.platform.util.HttpRequest;
import com.eldero.update.ResponseUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录与注册（obt_user.jsp）：应答为{"return":"true"|"false","message":"..."}。
 */
public class LoginService {

	private final Context context;

	public LoginService(Context context) {
		this.context = context;
	}

	/** 登录成功后保存用户，带着intent把结果交回打开登录页的界面 */
	public void login(final String account, final String password, final Intent intent) {
		new UserTask() {
			@Override
			protected void onPostExecute(JSONObject result) {
				// Success needs a non-null reply whose "return" is the string "true"; any other
				// reply counts as failure.
				if (isTrue(result)) {
					// The credentials are stored only after the server confirms the login.
					new UserService(context).saveUser(account, password);
					Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
					Activity activity = (Activity) context;
					// RESULT_OK and the caller's intent are set before finish so that the opening
					// screen receives them in its activity-result callback.
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				} else {
					showFailure(result, "登录失败");
				}
			}
		}.execute(UrlBuilder.getInstance().getLoginUrl(encode(account), encode(password)));
	}

	/** 注册成功后关闭注册页 */
	public void regist(String mail, String password) {
		new UserTask() {
			@Override
			protected void onPostExecute(JSONObject result) {
				if (isTrue(result)) {
					Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
					((Activity) context).finish();
				} else {
					showFailure(result, "注册失败");
				}
			}
		}.execute(UrlBuilder.getInstance().getQuickRegisterUrl(encode(mail), encode(password)));
	}

	private void showFailure(JSONObject result, String otherwise) {
		// A reply that is not JSON, or one with no "message", falls back to the given default
		// text.
		String message = result == null ? otherwise : result.optString("message", otherwise);
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	static boolean isTrue(JSONObject result) {
		return result != null && "true".equals(result.optString("return"));
	}

	/**
	 * UTF-8 is a charset every Java runtime must support, so returning the raw value is not
	 * expected to happen.
	 */
	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/** 请求obt_user.jsp，应答不是JSON对象时结果为null */
	abstract static class UserTask extends AsyncTask<String, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... urls) {
			// Only the first URL passed to execute is fetched.
			String text = ResponseUtil.normalize(HttpRequest.fetch(urls[0]));
			try {
				return new JSONObject(text);
			} catch (JSONException e) {
				return null;
			}
		}
	}
}
