/*
 * Sends analytics events under one fixed category, and switches the shared tracker to this app's
 * tracker id before each event. Both overloads dispatch queued hits, change the session, record
 * the event and dispatch again. Any exception is swallowed, so analytics errors never reach the
 * caller.
 */
package com.easy.downloader.application;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.service.promotion.util.tracker.PromotionTrackerHelper;

public class GoogleTrackerHelper {
	public static final String ACTION_DOLPHIN_EXTEND = "dolphin_extend";
	public static final String ACTION_RUN_TIME = "run_time";
	public static final String LABEL_RUN_TIME_FORCEGROUND = "forceground";
	public static final String LABEL_RUN_TIME_BACKGROUND = "background";
	public static final String ACTION_RUN_NUM = "run_num";
	public static final String LABEL_RUN_NUM = "run_num";
	public static final String ACTION_NEW_TASK = "new_task";

	public static final String LABEL_DOLPHIN_MENU_REDIRECT = "menu_redirect";
	public static final String LABEL_DOLPHIN_HOME_REDIRECT = "home_redirect";
	public static final String LABEL_DOLPHIN_HOME_DOWNLOAD = "home_download";
	public static final String LABEL_DOLPHIN_MENU_DOWNLOAD = "menu_download";

	private static final String CATEGORY = "downloader_pro";

	private static final String SESSION_ID = "UA-00000000-0";

	/**
	 * Page passed to changeSession on every event.
	 */
	private static PromotionTrackerHelper.PageView mPage = PromotionTrackerHelper.PageView.Splash_Window_Bottom;

	public static void trackEvent(String action, String label, Context context) {
		try {
			GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
			tracker.dispatch();
			PromotionTrackerHelper.changeSession(context, mPage, SESSION_ID);
			// This overload always reports a value of 1.
			tracker.trackEvent(CATEGORY, action, label, 1);
			tracker.dispatch();
		} catch (Exception e) {
			// ignore
		}
	}

	public static void trackEvent(String action, String label, int value, Context context) {
		try {
			GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
			tracker.dispatch();
			PromotionTrackerHelper.changeSession(context, mPage, SESSION_ID);
			// Same sequence as the overload above, but with a value supplied by the caller.
			GoogleAnalyticsTracker.getInstance().trackEvent(CATEGORY, action, label, value);
			tracker.dispatch();
		} catch (Exception e) {
			// ignore
		}

	}

}
