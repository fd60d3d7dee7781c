/*
 * Opens the current article's link in an outside viewer through an ACTION_VIEW intent.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 查看原文按钮点击事件
 */
class OpenLinkClickListener implements View.OnClickListener {
	
	final MainsearchContent activity;
	
	OpenLinkClickListener(MainsearchContent activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		String link = activity.articleList.get(activity.viewPager.getCurrentItem()).getLink();
		// A null or empty link does nothing; any other text is parsed as given and passed to
		// startActivity.
		if (link != null && link.length() > 0 && !"".equals(link)) {
			Uri uri = Uri.parse(link);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		}

	}

}
