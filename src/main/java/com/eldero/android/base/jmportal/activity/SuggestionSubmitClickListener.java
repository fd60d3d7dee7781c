/*
 * Sends the trimmed suggestion text, URL-encoded, to the feedback address on a worker thread and
 * posts SUCCESS or FAILURE to SuggestionHandler. It reuses SubmitClickListener's encode and
 * isSuccess helpers.
 */
package com.eldero.android.base.jmportal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.platform.util.HttpRequest;

/**
 * 提交意见建议（obt_feedback.jsp），结果交给SuggestionHandler。
 */
class SuggestionSubmitClickListener implements View.OnClickListener {
	final Suggestion owner;

	SuggestionSubmitClickListener(Suggestion suggestion) {
		owner = suggestion;
	}

	@Override
	public void onClick(View v) {
		final String content = owner.suggestEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(owner, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
			return;
		}
		// Disabled to block repeat taps while the request runs; SuggestionHandler re-enables
		// btn_ensure on failure, and on success the page finishes.
		v.setEnabled(false);
		new Thread() {
			@Override
			public void run() {
				String url = UrlBuilder.getInstance().getFeedbackUrl(SubmitClickListener.encode(content));
				boolean ok = SubmitClickListener.isSuccess(HttpRequest.fetch(url));
				owner.handler.sendEmptyMessage(ok ? SuggestionHandler.SUCCESS : SuggestionHandler.FAILURE);
			}
		}.start();
	}
}
