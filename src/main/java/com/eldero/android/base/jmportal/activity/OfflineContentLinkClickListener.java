package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eldero.model.entity.OffLineInfoEntity;

class OfflineContentLinkClickListener implements View.OnClickListener {
	final OfflineContent content;

	OfflineContentLinkClickListener(OfflineContent offlinecontent) {
		content = offlinecontent;
	}

	public void onClick(View view) {
		String s = ((OffLineInfoEntity) content.infoList.get(content.contentPager.getCurrentItem())).getVc_infotitleurl();
		// A null or empty title URL does nothing; any other value opens through ACTION_VIEW.
		if (s != null && s.length() > 0 && !"".equals(s)) {
			Uri uri = Uri.parse(s);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			content.startActivity(intent);
		}
	}
}
