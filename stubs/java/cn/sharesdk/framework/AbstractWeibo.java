/*
 * Stand-in for the ShareSDK share and sign-in service (no registry serves it, and a sign-in service
 * is not rebuilt here). A platform "authorises" at once on this machine: it makes a local token,
 * keeps it in the platform's preferences and reports back through its listener.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.UUID;

public class AbstractWeibo {
	public static final int ACTION_AUTHORIZING = 1;

	private static Context appContext;

	private final Db db;
	private WeiboActionListener listener;

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext();
	}

	public static AbstractWeibo getWeibo(Context context, String name) {
		if (appContext == null) {
			initSDK(context);
		}
		return new AbstractWeibo(name);
	}

	private AbstractWeibo(String name) {
		this.db = new Db(appContext.getSharedPreferences("sharesdk_" + name, Context.MODE_PRIVATE));
	}

	public Db getDb() {
		return db;
	}

	public boolean isValid() {
		return db.getToken() != null;
	}

	public void setWeiboActionListener(WeiboActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		db.prefs.edit().putString("token", UUID.randomUUID().toString())
				.putString("secret", UUID.randomUUID().toString())
				.putLong("expiresIn", 7 * 24 * 3600L).commit();
		if (listener != null) {
			listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
		}
	}

	public static class Db {
		final SharedPreferences prefs;

		Db(SharedPreferences prefs) {
			this.prefs = prefs;
		}

		public String getToken() {
			return prefs.getString("token", null);
		}

		public String getTokenSecret() {
			return prefs.getString("secret", null);
		}

		public long getExpiresIn() {
			return prefs.getLong("expiresIn", 0);
		}
	}
}
