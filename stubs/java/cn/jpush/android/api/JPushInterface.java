/*
 * Stand-in for the JPush push service (no registry serves it, and a push service is not rebuilt
 * here): it keeps the state and the tags it is given. b resumes the push service, c stops it.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
	public static boolean debugMode;
	public static boolean stopped;
	public static String alias;
	public static Set<String> tags = new LinkedHashSet<String>();

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void b(Context context) {
		stopped = false;
	}

	public static void c(Context context) {
		stopped = true;
	}

	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags) {
		alias = newAlias;
		tags = newTags == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(newTags);
	}
}
