// Plain stand-in for the promotion service SDK: the splash-window spec, its last sync time and
// date and today's retry count, kept in SharedPreferences.
package com.service.promotion.business.impl.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.service.promotion.model.splashwindow.SplashWindowSpec;

/** Splash-window settings in SharedPreferences. */
public class SplashWindowPreferenceHelper {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("promotion_splash_window", Context.MODE_PRIVATE);
	}

	/** The stored spec, or null when none has been stored. */
	public static SplashWindowSpec getSplashWindowSpec(Context context) {
		String content = prefs(context).getString("spec", null);
		return content == null ? null : new SplashWindowSpec(content);
	}

	public static long getLastSyncSpecTime(Context context) {
		return prefs(context).getLong("last_sync_time", 0);
	}

	public static String getLastSyncSpecDate(Context context) {
		return prefs(context).getString("last_sync_date", null);
	}

	public static void setLastSyncSpecDate(Context context, String date) {
		prefs(context).edit().putString("last_sync_date", date).commit();
	}

	public static int getTodayRetryTimesForSyncSpec(Context context) {
		return prefs(context).getInt("retry_times", 0);
	}

	/** Starts today's count at 1, the try that is about to run. */
	public static void resetTodayRetryTimesForSyncSpec(Context context) {
		prefs(context).edit().putInt("retry_times", 1).commit();
	}
}
