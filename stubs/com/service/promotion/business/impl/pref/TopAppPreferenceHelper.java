// Plain stand-in for the promotion service SDK: counts the checks in SharedPreferences and says
// when the tip is due: at the first-trigger count, then every interval after it.
package com.service.promotion.business.impl.pref;

import android.content.Context;
import android.content.SharedPreferences;

/** Trigger counts of the top-app tip in SharedPreferences. */
public class TopAppPreferenceHelper {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("promotion_top_app", Context.MODE_PRIVATE);
	}

	public static void setTimesForTrigger(Context context, int timesToFirstTrigger,
			int timesForIntervalTrigger) {
		prefs(context).edit().putInt("first", timesToFirstTrigger)
				.putInt("interval", timesForIntervalTrigger).commit();
	}

	/** Counts this check and returns whether the tip is due now; never due before it is set. */
	public static boolean isTimesForTrigger(Context context) {
		SharedPreferences prefs = prefs(context);
		int times = prefs.getInt("times", 0) + 1;
		prefs.edit().putInt("times", times).commit();
		int first = prefs.getInt("first", 0);
		int interval = prefs.getInt("interval", 0);
		return first > 0 && (times == first
				|| (interval > 0 && times > first && (times - first) % interval == 0));
	}
}
