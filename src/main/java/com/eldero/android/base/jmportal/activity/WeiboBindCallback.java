/*
 * Handles the result of binding a Sina or Tencent weibo account for the ManagerBind screen. On
 * completion, it reads the token, expiry and token secret from this callback's own weibo object,
 * not the one passed in. It writes them to a preferences file chosen by whether the platform name
 * contains "Sina" or "Tencent". An error sends bind.bindMessageWhat to the screen's handler; a
 * cancel does nothing.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Message;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;

import java.util.HashMap;

/**
 * Saves the credentials of a finished binding in per-platform preferences; only the second branch
 * notifies the bind screen through its handler, as a failed binding does.
 */
class WeiboBindCallback implements WeiboActionListener {

	private final AbstractWeibo weibo;
	private final String platform;
	
	WeiboBindCallback(ManagerBind bind, AbstractWeibo weibo, String platform) {
		this.bind=bind;
		this.weibo = weibo;
		this.platform = platform;
	}

	public void onComplete(AbstractWeibo weibo, int action,
			HashMap<String, Object> res) {
		// All three values are read before branching, so expiry and secret are fetched even for
		// the platform that does not store them.
		final String token = this.weibo.getDb().getToken();
		final String expiresIn=String.valueOf(this.weibo.getDb().getExpiresIn());
		final String tokenSecret=this.weibo.getDb().getTokenSecret();
		// "Sina" is checked first, so a name containing both words takes this branch. A name
		// containing neither stores nothing and sends no message.
		if(platform.contains("Sina")){
			SharedPreferences set = bind.getSharedPreferences("sina",
					Context.MODE_PRIVATE);
			Editor edit = set.edit();
			edit.putString("sina_AccessToken",token);
			edit.putString("sina_expires_in", expiresIn);
			// Bind time is stored as System.currentTimeMillis, in milliseconds since the epoch.
			edit.putLong("sina_bind_time", System.currentTimeMillis());
			edit.commit();
		}else if(platform.contains("Tencent")){
			SharedPreferences set = bind.getSharedPreferences("qweibo",
					Context.MODE_PRIVATE);
			Editor edit = set.edit();
			edit.putString("oauth_token",token);
			edit.putString("oauth_token_secret",tokenSecret);
			edit.commit();
			Message msg = new Message();
			msg.what = bind.bindMessageWhat;
			bind.handler.sendMessage(msg);
		}
	}

	public void onError(AbstractWeibo weibo, int action, Throwable t) {
		System.out.println("微博绑定失败的原因是========>"+t);
		bind.handler.sendEmptyMessage(bind.bindMessageWhat);
	}

	public void onCancel(AbstractWeibo weibo, int action) {
	}

	/**
	 * bind is declared after the methods but is set in the constructor like the other fields. It
	 * supplies both the preferences and the handler.
	 */
	final ManagerBind bind;
}
