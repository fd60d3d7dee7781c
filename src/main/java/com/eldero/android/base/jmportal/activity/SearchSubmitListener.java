/*
 * Returns the typed keyword to the calling activity with result code 35 and closes
 * LeaderMailboxlistSearch. This happens only when the keyword is not empty and a network is
 * available.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.eldero.platform.util.NetworkUtil;
import com.eldero.zjws.activity.R;

/**
 * 提交查询按钮点击事件
 */
class SearchSubmitListener implements View.OnClickListener {

	final LeaderMailboxlistSearch activity;

	SearchSubmitListener(LeaderMailboxlistSearch activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 获取编辑的关键字，并返回到内容页面
		activity.keyword = activity.searchEdit.getText().toString();
		// Only an exactly empty string is rejected; text made of spaces passes as a keyword.
		if ("".equals(activity.keyword)) {
			Toast.makeText(activity, "标题不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				Toast.makeText(activity, activity.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.putExtra("keyword", activity.keyword);
				// The caller must match result code 35 to pick up the keyword extra.
				activity.setResult(35, intent);
				activity.finish();
			}
		}
	}

}
