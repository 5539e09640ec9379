package com.easy.downloader.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * App log on android.util.Log. Debug and verbose lines are written only while the app is
 * debuggable; init reads that flag once.
 */
public class Log {
	private static boolean sEnabled = true;

	public static void init(Context context) {
		sEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void d(String tag, String msg) {
		if (sEnabled) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (sEnabled) {
			android.util.Log.v(tag, msg);
		}
	}
}
