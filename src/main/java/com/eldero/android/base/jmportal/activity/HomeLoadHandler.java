package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.model.blf.HomeService;
import com.eldero.zjws.activity.R;

/**
 * Shows the home modules again once HomeService has stored the server's list; when loading failed
 * and nothing is stored, a network warning is shown.
 */
class HomeLoadHandler extends Handler {
	final HomeActivity owner;

	HomeLoadHandler(HomeActivity home) {
		owner = home;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == HomeService.HOME_LOADED) {
			owner.showModules();
		} else if (owner.showModules().isEmpty()) {
			Toast.makeText(owner, owner.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
		}
	}
}
