/*
 * Reads the feedback text and optional number from Opinion and sends both, URL-encoded, to the
 * feedback address on a worker thread. It then reports SUBMITTED or SUBMIT_FAILED through
 * owner.handler; SuggestionSubmitClickListener reuses isSuccess and encode.
 */
package com.eldero.android.base.jmportal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.platform.util.HttpRequest;
import com.eldero.update.ResponseUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交反馈（obt_feedbackadd.jsp），应答{"return":"true"}为成功。
 */
class SubmitClickListener implements View.OnClickListener {
	final Opinion owner;

	SubmitClickListener(Opinion opinion) {
		owner = opinion;
	}

	@Override
	public void onClick(View v) {
		final String content = owner.opinionInput.getText().toString().trim();
		final String number = owner.numberInput.getText().toString().trim();
		// Only the content is required; an empty number is still encoded and sent.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(owner, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread() {
			@Override
			public void run() {
				String url = UrlBuilder.getInstance().getFeedbackAddUrl(encode(content), encode(number));
				owner.handler.sendEmptyMessage(isSuccess(HttpRequest.fetch(url)) ? FeedbackHandler.SUBMITTED
						: FeedbackHandler.SUBMIT_FAILED);
			}
		}.start();
	}

	/**
	 * True only when the normalized reply parses as JSON whose "return" field is the string
	 * "true"; a reply that is not valid JSON gives false.
	 */
	static boolean isSuccess(String reply) {
		try {
			return "true".equals(new JSONObject(ResponseUtil.normalize(reply)).optString("return"));
		} catch (JSONException e) {
			return false;
		}
	}

	static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
