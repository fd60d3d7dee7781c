/*
 * Reacts to the response whose id equals activity.passwordCheckRequest: when its JSON field return
 * is the string false, it shows a dialog whose only button leads to a relogin through
 * ReloginClickListener.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import com.eldero.platform.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码监听器
 * @desc 监听密码是否已被修改
 * 
 */
class PasswordChangeListener implements ResponseCallback {
	final BaseActivity activity;

	// 构造方法
	PasswordChangeListener(BaseActivity activity) {
		this.activity = activity;
	}

	// 处理结果
	@Override
	public void onSuccess(Bundle data, int method) {
		if (method == activity.passwordCheckRequest) {
			try {
				// An unparsable body or a missing return key throws JSONException, which is only
				// logged, so no dialog appears.
				JSONObject json = new JSONObject(data.getString("json_data"));
				if ("false".equals(json.getString("return"))) {
					activity.alertDialog = new AlertDialog.Builder(activity)
							.setTitle("密码修改提示")
							.setMessage("登录密码已修改，请重新登录")
							.setPositiveButton("重新登录", new ReloginClickListener(this)).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFail(Bundle data, int method) {

	}

}
