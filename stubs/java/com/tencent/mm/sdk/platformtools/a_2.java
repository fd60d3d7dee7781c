/* Stand-in for the WeChat SDK's log class (no registry serves it): b logs at debug level. */
package com.tencent.mm.sdk.platformtools;

import android.util.Log;

public class a_2 {
	public static void b(String tag, String msg) {
		Log.d(tag, msg);
	}
}
