/*
 * Receives the response to a request made by the message center's selection screen. For task type
 * 6, it parses the returned sorts and refreshes that screen.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;

import com.eldero.model.dataparser.ParserPushSorts;
import com.eldero.platform.util.ResponseCallback;
import com.eldero.update.ResponseUtil;

class MessageCenterSelectCallback implements ResponseCallback {
	final MessageCenterSelect select;

	MessageCenterSelectCallback(MessageCenterSelect messagecenterselect) {
		select = messagecenterselect;
	}

	@Override
	public void onSuccess(Bundle data, int taskType) {
		// The reply is read from the "json_data" entry. The string "outime" counts as no data, so
		// nothing is parsed.
		String json = ResponseUtil.parse(data.getString("json_data"));
		System.out.println(json);
		if (!"outime".equals(json) && taskType == 6) {
			ParserPushSorts.parserSorts(json, MessageCenterSelect.context);
			select.refreshSorts();
		}
	}

	/**
	 * Left empty: a failed request leaves the current sorts unchanged.
	 */
	@Override
	public void onFail(Bundle data, int taskType) {
	}
}
