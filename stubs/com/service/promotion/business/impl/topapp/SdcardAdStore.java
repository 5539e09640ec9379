// Plain stand-in for the promotion service SDK: the notification switch and the top-app click
// count, kept in SharedPreferences.
package com.service.promotion.business.impl.topapp;

import android.content.Context;
import android.content.SharedPreferences;

/** Top-app settings of the promotion service. */
public class SdcardAdStore {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("promotion_ad_store", Context.MODE_PRIVATE);
	}

	public static boolean isEnableGlobalNotification(Context context) {
		return prefs(context).getBoolean("notification", false);
	}

	public static void enableSelfAppEnalebNotificationState(Context context) {
		prefs(context).edit().putBoolean("notification", true).commit();
	}

	public static int getIntForClickTopAppTimes(Context context) {
		return prefs(context).getInt("click_top_app_times", 0);
	}

	public static void setClickTopAppTimes(Context context, int times) {
		prefs(context).edit().putInt("click_top_app_times", times).commit();
	}
}
