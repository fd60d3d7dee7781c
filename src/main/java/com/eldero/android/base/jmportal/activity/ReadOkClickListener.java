/*
 * Ends MainsearchContent with RESULT_OK and an intent carrying a "readok" result tag, the article
 * list and the count. The list includes any entries added by loading more.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 点击全部已读按钮点击事件
 */
class ReadOkClickListener implements View.OnClickListener {

	final MainsearchContent activity;

	ReadOkClickListener(MainsearchContent activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("result", "readok");
		intent.putExtra("infolist", activity.articleList);
		intent.putExtra("count", activity.count);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
