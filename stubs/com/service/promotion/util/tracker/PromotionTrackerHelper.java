// Plain stand-in for the promotion service SDK: the event tracker. There is no tracking server
// here, so an event is only written to the log.
package com.service.promotion.util.tracker;

import android.content.Context;

import com.service.promotion.util.log.LogHelper;

/** Promotion event tracking. */
public class PromotionTrackerHelper {
	public enum Action {
		InApp_Startup, InApp_Startup_Dialog_Display, InApp_Startup_Dialog_Accepted,
		InApp_Top_App_Clicked, InApp_Top_App_New_Clicked, InApp_Dialog_Display, InApp_Dialog_Accepted
	}

	public static void trackEventForInnerNotificationCheckAccount(Context context,
			String packageName, Action action, int value) {
		LogHelper.d("PromotionTracker", packageName + " " + action + " " + value);
	}
}
