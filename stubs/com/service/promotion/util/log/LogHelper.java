// Plain stand-in for the promotion service SDK: logging through android.util.Log.
package com.service.promotion.util.log;

import android.util.Log;

/** Logging. */
public class LogHelper {
	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
