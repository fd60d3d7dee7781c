/*
 * Opens the current article's title URL with whatever app handles ACTION_VIEW for it. A null or
 * empty URL makes the click do nothing.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OfflineContentLinkClickListener implements View.OnClickListener {
	final OfflineContent content;

	OfflineContentLinkClickListener(OfflineContent offlinecontent) {
		content = offlinecontent;
	}

	public void onClick(View view) {
		String link = content.infoList.get(content.contentPager.getCurrentItem()).getVc_infotitleurl();
		if (link != null && link.length() > 0 && !"".equals(link)) {
			Uri uri = Uri.parse(link);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			content.startActivity(intent);
		}
	}
}
