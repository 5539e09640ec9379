/*
 * Static entry point for a promotion module: it keeps process-wide switches and settings in static
 * fields, runs background work through a main-thread Handler, and drives the top-app button and
 * notification-tip dialogs. A host calls init or start first, because the Handler tasks read the
 * stored mContext. From start, a queued message reaches startSplashWindowAsyncTask. That method
 * asks isTimeToSyncSpec, which checks the cached spec's request interval, then network
 * availability, then the daily retry count, whether the task may use the network. New-mark
 * listeners registered here are told whether to show or hide the mark each time a refresh message
 * is handled.
 */
package com.service.promotion.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.service.promotion.R;
import com.service.promotion.business.impl.acrosspromote.SdcardAcrossPromoteAdStore;
import com.service.promotion.business.impl.pref.SplashWindowPreferenceHelper;
import com.service.promotion.business.impl.pref.TopAppPreferenceHelper;
import com.service.promotion.business.impl.splashwindow.SplashWindowAdJsonParseFactory;
import com.service.promotion.business.impl.splashwindow.SplashWindowAsyncTask;
import com.service.promotion.business.impl.topapp.SdcardAdStore;
import com.service.promotion.model.splashwindow.SplashWindowGroupSpec;
import com.service.promotion.model.splashwindow.SplashWindowSpec;
import com.service.promotion.model.topapps.listener.NewMarkStateListener;
import com.service.promotion.ui.quitpromote.QuitActivity;
import com.service.promotion.ui.topapp.TopAppActivity;
import com.service.promotion.util.NetworkHelper;
import com.service.promotion.util.SDCardManager;
import com.service.promotion.util.apk.ApkUtil;
import com.service.promotion.util.date.DateUtil;
import com.service.promotion.util.log.LogHelper;
import com.service.promotion.util.sdcard.CacheFileHelper;
import com.service.promotion.util.tracker.PromotionTrackerHelper;

import java.util.ArrayList;

public class PSServicesHelper {
	private static final String TAG = PSServicesHelper.class.getSimpleName();
	
	/**
	 * Set by init and start and read by the Handler-driven sync; it holds whatever Context was
	 * passed for the life of the process.
	 */
	private static Context mContext;
	
	/**
	 * Use this constant to indicate that do not use icon res id, cause not set.
	 * */
	public static final int ICON_RES_ID_UNKNOWN = -1;

	/**
	 * One parser instance shared by every isTimeToSyncSpec call to turn the cached spec text into
	 * a group spec.
	 */
	private static SplashWindowAdJsonParseFactory sSplashWindowAdJsonParseFactory = new SplashWindowAdJsonParseFactory();

	/**
	 * Each feature flag starts from its DEFAULT_ value (true) and lives only in memory, so a new
	 * process starts with every feature enabled again.
	 */
	private static boolean DEFAULT_ENABLE_SPLASH_WINDOW_AD = true;
	private static boolean enableSplashWindowAd = DEFAULT_ENABLE_SPLASH_WINDOW_AD;

	private static boolean DEFAULT_ENABLE_NOTIFICATION_AD = true;
	private static boolean enableNotificationAd = DEFAULT_ENABLE_NOTIFICATION_AD;

	private static boolean DEFAULT_ENABLE_ACROSS_PROMOTE_AD = true;
	private static boolean enableAcrossPromoteAd = DEFAULT_ENABLE_ACROSS_PROMOTE_AD;

	private static boolean DEFAULT_ENABLE_NEW_MARK_AD = true;
	private static boolean enableNewMarkAd = DEFAULT_ENABLE_NEW_MARK_AD;

	private static boolean DEFAULT_ENABLE_QUIT_PROMOTE_AD = true;
	private static boolean enableQuitPromoteAd = DEFAULT_ENABLE_QUIT_PROMOTE_AD;

	/**
	 * Message codes for the Handler below; they only need to differ from each other.
	 */
	private static final int MSG_REFRESH_NEW_ICON_VISIBLE_STATE = 1;
	private static final int MSG_SYNC_SPLASH_WINDOW_SERVICE = 2;
	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that first
	 * initializes this class; that thread must have a Looper, and every handled message runs on
	 * it.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_NEW_ICON_VISIBLE_STATE:
				checkNewMarkShowStateAsync();
				break;
			case MSG_SYNC_SPLASH_WINDOW_SERVICE:
				startSplashWindowAsyncTask();
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Iterated in checkNewMarkShowStateAsync, so adding or removing a listener from inside
	 * showNewMark or hideNewMark during that loop throws ConcurrentModificationException.
	 */
	private static ArrayList<NewMarkStateListener> sNewMarkStateListeners = new ArrayList<NewMarkStateListener>();

	/**
	 * A task is always started when none is running; the boolean only tells it whether a network
	 * sync is allowed this time, so a false result still runs the task.
	 */
	private static void startSplashWindowAsyncTask() {
		boolean canNetThreadStart = false;
		if (!SplashWindowAsyncTask.isSplashWindowAsyncTaskRunning()) {
			canNetThreadStart = isTimeToSyncSpec(mContext);
			SplashWindowAsyncTask task = new SplashWindowAsyncTask(mContext,
					canNetThreadStart);
			task.execute();
		} else {
			LogHelper.w(
					TAG,
					"[startSplashWindowAsyncTask][SplashWindowAsyncTask]kernel Async Task is running, just return back.");
		}
	}

	/**
	 * Returns true only when the sync interval has passed, the network is available and today's
	 * retry budget allows it; when no spec is stored at all (null), the flag stays false and no
	 * network sync is allowed.
	 */
	private static boolean isTimeToSyncSpec(Context context) {
		boolean hasPassedSyncServerIntervalTime = false;
		boolean canThreadStart = false;

		SplashWindowSpec spec = SplashWindowPreferenceHelper
				.getSplashWindowSpec(context);
		if (spec != null) {
			String groupSpecContent = spec.getSpecContent();
			// An empty cached spec is treated as never synced, so the interval check is skipped
			// and the network and daily checks decide.
			if (TextUtils.isEmpty(groupSpecContent)) {
				hasPassedSyncServerIntervalTime = true;
			} else {
				SplashWindowGroupSpec groupSpec = sSplashWindowAdJsonParseFactory
						.parseGroupSpec(groupSpecContent);
				if (groupSpec != null) {
					// Example: a request frequency of 3,600,000 ms with the last sync 30 minutes
					// ago gives 1,800,000, which is not greater than 3,600,000, so the sync waits.
					long intervalTime = groupSpec.getRequestFrequency();
					long lastSyncTime = SplashWindowPreferenceHelper
							.getLastSyncSpecTime(context);
					hasPassedSyncServerIntervalTime = hasPassIntervalTimeForSyncWithServer(
							lastSyncTime, intervalTime);
				} else {
					// The spec text exists but could not be parsed into a group spec, so the
					// interval is unknown and a sync is allowed.
					LogHelper
							.v("TagForQuit",
									"[isTimeToSyncSpec]No cache data for next trigger time");
					LogHelper
							.v("TagForQuit",
									"[isTimeToSyncSpec]First install? clear sdcard? sync new spec?");
					hasPassedSyncServerIntervalTime = true;
				}
			}
		}

		if (hasPassedSyncServerIntervalTime) {
			// The daily retry check runs only after the network check passes, so the stored date
			// is not touched while offline.
			if (NetworkHelper.isNetworkAvailable(context)) {
				canThreadStart = isTimeForTodaySyncTopApp(context);
			} else {
				LogHelper.e(TAG, "[isTimeToSyncSpec]Net work is BAD...STOP");
			}
		}

		return canThreadStart;
	}

	/** Check whether today's retry limit for syncing has not been exceeded */
	private static boolean isTimeForTodaySyncTopApp(Context context) {
		boolean canThreadStart = false;

		String lastDate = SplashWindowPreferenceHelper
				.getLastSyncSpecDate(context);
		String currentDate = DateUtil.getCurrentDateAsString2();
		LogHelper.d("TagForQuit", "[Checkout]Last sync TopApp Date = "
				+ lastDate);

		if (!TextUtils.isEmpty(lastDate)) {
			if (currentDate.equals(lastDate)) {// Same date
				int hasTryTimes = SplashWindowPreferenceHelper
						.getTodayRetryTimesForSyncSpec(context);
				// Counts 0 through 5 allow a sync and 6 or more refuse it, so up to six values
				// pass before the day is blocked.
				canThreadStart = hasTryTimes <= 5;
				LogHelper.d("TagForQuit", "[Checkout]Today retry times = "
						+ hasTryTimes);
				if (canThreadStart) {
					LogHelper.d("TagForQuit",
							"[Checkout][YES]Today allow sync.");
				} else {
					LogHelper.v("TagForQuit",
							"[Checkout][NO]Today no time to sync.");
				}
			} else {// Now is the next day
				// The first check on a new day always passes and resets the stored date and retry
				// count for that day.
				canThreadStart = true;
				LogHelper.d("TagForQuit", "[Checkout]It's new day");
				LogHelper.d("TagForQuit", "[Checkout]Set Date = "
						+ currentDate);
				SplashWindowPreferenceHelper.setLastSyncSpecDate(context,
						currentDate);
				LogHelper.d("TagForQuit", "[Checkout]Reset today retry times = 1");
				SplashWindowPreferenceHelper
						.resetTodayRetryTimesForSyncSpec(context);
			}
		} else {// First install or cleared data
			LogHelper
					.d("TagForQuit",
							"[isTimeForTodaySyncTopApp]First install? OR has clear data?");
			// No stored date means first run or cleared data, so today's date and a fresh retry
			// count are written and the sync is allowed.
			SplashWindowPreferenceHelper.setLastSyncSpecDate(context,
					currentDate);
			SplashWindowPreferenceHelper.resetTodayRetryTimesForSyncSpec(context);
			canThreadStart = true;
		}

		return canThreadStart;
	}

	/**
	 * Uses the absolute difference, so a last sync time in the future also counts. Example: last =
	 * now + 2 h, interval = 1 h gives 2 h > 1 h, which is passed. A difference exactly equal to
	 * the interval is not passed.
	 */
	private static boolean hasPassIntervalTimeForSyncWithServer(
			long lastSyncTime, long interval) {
		long current = System.currentTimeMillis();
		LogHelper.d("TagForQuit",
				"Last sync time = " + DateUtil.getDateAsString(lastSyncTime));
		LogHelper.d("TagForQuit",
				"Interval time = " + DateUtil.getMillisecondAsString(interval));
		boolean result = Math.abs(current - lastSyncTime) > interval;
		if (result) {
			LogHelper.d("TagForQuit",
					"[Checkout][HAS Pass] sync server interval time.");
		} else {
			LogHelper.v("TagForQuit",
					"[Checkout][NOT Pass] sync server interval time...STOP");
		}
		return result;
	}

	/**
	 * Only stores the context; nothing is checked or scheduled, unlike start.
	 */
	public static void init(Context context) {
		mContext = context;
	}

	/**
	 * Kick off the promotion service work.
	 * 
	 * Throws an exception if the default splash window skip image is missing
	 * from the assets.
	 * 
	 * @param context
	 *            : a Context of the application package *implementing* this
	 *            service.
	 * */
	public static void start(Context context) {
		// The context is stored before the asset check, so it stays set even when the check
		// throws.
		mContext = context;
		if (!checkSplashWindowDefaultSkipImage(context)) {
			throw new IllegalArgumentException(
					"Please ensure /asets/default_splash_window_skip_btn_bg.png exist.");
		}
		LogHelper.d(TAG,
				"[check assets file]splash window default skip image...OK");

		// Both messages go to the same Handler queue, so the new-mark refresh is handled before
		// the splash-window sync, and both run after this method returns.
		refreshNewIconVisibility();
		handler.sendEmptyMessage(MSG_SYNC_SPLASH_WINDOW_SERVICE);
	}

	public static boolean isEnableSplashWindowAd() {
		return enableSplashWindowAd;
	}

	public static void setEnableSplashWindowAd(boolean enableSplashWindowAd) {
		PSServicesHelper.enableSplashWindowAd = enableSplashWindowAd;
	}

	public static boolean isEnableNotificationAd() {
		return enableNotificationAd;
	}

	public static void setEnableNotificationAd(boolean enableNotificationAd) {
		PSServicesHelper.enableNotificationAd = enableNotificationAd;
	}

	public static boolean isEnableAcrossPromoteAd() {
		return enableAcrossPromoteAd;
	}

	public static void setEnableAcrossPromoteAd(boolean enableAcrossPromoteAd) {
		PSServicesHelper.enableAcrossPromoteAd = enableAcrossPromoteAd;
	}

	public static boolean isEnableNewMarkAd() {
		return enableNewMarkAd;
	}

	public static void setEnableNewMarkAd(boolean enableNewMarkAd) {
		PSServicesHelper.enableNewMarkAd = enableNewMarkAd;
	}

	public static boolean isEnableQuitPromoteAd() {
		return enableQuitPromoteAd;
	}

	public static void setEnableQuitPromoteAd(boolean enableQuitPromoteAd) {
		PSServicesHelper.enableQuitPromoteAd = enableQuitPromoteAd;
	}

	/** Test whether the default skip button image exists */
	private static boolean checkSplashWindowDefaultSkipImage(Context context) {
		boolean result = false;
		Bitmap bitmap = CacheFileHelper.readBitmapFromAsset(context,
				"default_splash_window_skip_btn_bg.png");
		if (bitmap != null) {
			result = true;
		}
		return result;
	}

	/**
	 * Posts instead of notifying directly, so listeners are called later on the Handler's thread,
	 * not the caller's.
	 */
	public static void refreshNewIconVisibility() {
		handler.sendEmptyMessage(MSG_REFRESH_NEW_ICON_VISIBLE_STATE);
	}

	public static void addNewMarkStateListener(
			NewMarkStateListener newMarkStateListener) {
		sNewMarkStateListeners.add(newMarkStateListener);
	}

	public static void removeNewMarkStateListener(
			NewMarkStateListener newMarkStateListener) {
		sNewMarkStateListeners.remove(newMarkStateListener);
	}

	/**
	 * Synchronous query of the stored flag, with no listener notification.
	 */
	public static boolean checkNewMarkShowState() {
		return SdcardAcrossPromoteAdStore.isNeedShowNewMark();
	}

	/**
	 * Runs on the calling thread. The flag is read once before the loop, so every listener gets
	 * the same answer; with no listeners nothing happens.
	 */
	public static void checkNewMarkShowStateAsync() {
		boolean show = SdcardAcrossPromoteAdStore.isNeedShowNewMark();
		for (NewMarkStateListener listener : sNewMarkStateListeners) {
			if (show) {
				listener.showNewMark();
			} else {
				listener.hideNewMark();
			}
		}
	}

	/**
	 * Default theme; buildTopAppWebpageUrl puts it unchanged into the page URL's query string.
	 */
	private static String sTopAppThemeType = "red";

	public static void setTopAppThemeType(String theme) {
		sTopAppThemeType = theme;
	}

	public static String getTopAppThemeType() {
		return sTopAppThemeType;
	}

	/**
	 * @param activity
	 *            : the context
	 * @param timesToFirstTrigger
	 *            : first launch app, how many times to first trigger the
	 *            dialog.
	 * @param timesForIntervalTrigger
	 *            : interval times to trigger the dialog.
	 * */
	public static void setTriggerParams(Activity activity,
			int timesToFirstTrigger, int timesForIntervalTrigger) {
		// Only stores the counts; TopAppPreferenceHelper.isTimesForTrigger later decides from them
		// in checkTimeToShowTipDialog.
		TopAppPreferenceHelper.setTimesForTrigger(activity,
				timesToFirstTrigger, timesForIntervalTrigger);
	}

	/**
	 * Stays at ICON_RES_ID_UNKNOWN until a host sets a real resource id.
	 */
	private static int sAcrossPromoteNotificationIconResId = ICON_RES_ID_UNKNOWN;

	public static void setAcrossPromoteNotificationIconResId(int iconResId) {
		sAcrossPromoteNotificationIconResId = iconResId;
	}

	public static int getAcrossPromoteNotificationIconResId() {
		return sAcrossPromoteNotificationIconResId;
	}

	/**
	 * Shows the notification tip dialog when global notification is disabled
	 * and the trigger count is reached. Returns whether the dialog was shown.
	 */
	public static boolean checkTimeToShowTipDialog(final Activity activity) {
		// The startup event is tracked on every call, whether or not the dialog appears.
		PromotionTrackerHelper.trackEventForInnerNotificationCheckAccount(
				activity,
				ApkUtil.getPackageName(activity),
				PromotionTrackerHelper.Action.InApp_Startup, 1);

		boolean hasShown = false;
		boolean hasEnable = SdcardAdStore.isEnableGlobalNotification(activity);
		// When global notification is already enabled, the trigger count is not consulted and no
		// dialog is shown.
		if (!hasEnable) {
			hasShown = TopAppPreferenceHelper.isTimesForTrigger(activity);
		}
		if (hasShown) {
			showSimpleTipDialog(activity);
		}

		return hasShown;
	}

	/**
	 * Defaults: the web page is opened (not skipped) and the alert dialog is allowed.
	 */
	public static void handleTopAppClickEvent(final Activity activity,
			boolean isNewMarkShowing) {
		boolean tempSkipJumpTopAppWebPage = false;
		boolean tempShowAlertDialog = true;
		handleTopAppClickEvent(activity, isNewMarkShowing,
				tempSkipJumpTopAppWebPage, tempShowAlertDialog);
	}

	public static void handleTopAppClickEvent(final Activity activity,
			boolean isNewMarkShowing, boolean showAlertDialog) {
		boolean tempSkipJumpTopAppWebPage = false;
		handleTopAppClickEvent(activity, isNewMarkShowing,
				tempSkipJumpTopAppWebPage, showAlertDialog);
	}

	/**
	 * Call this method after user clicks the top app button. Show the whole
	 * apps which are pushed by server.
	 * 
	 * @param skipJumpTopAppWebPage
	 *            : skip jump top app web page.
	 * @param showAlertDialog
	 *            : when not trigger Global Notification switch, show alert
	 *            dialog
	 * */
	public static void handleTopAppClickEvent(final Activity activity,
			boolean isNewMarkShowing, final boolean skipJumpTopAppWebPage,
			boolean showAlertDialog) {
		// Clicking while the new mark shows clears the stored flag and broadcasts the refresh
		// action so other components can hide their marks.
		if (isNewMarkShowing) {
			PromotionTrackerHelper
					.trackEventForInnerNotificationCheckAccount(
							activity,
							ApkUtil.getPackageName(activity),
							PromotionTrackerHelper.Action.InApp_Top_App_New_Clicked,
							1);
			SdcardAcrossPromoteAdStore.setNeedShowNewMarkState(false);

			Intent intent = new Intent(
					"com.promotion.action.REFRESH_NEW_MARK_STATE");
			activity.sendBroadcast(intent);
		}

		PromotionTrackerHelper
				.trackEventForInnerNotificationCheckAccount(activity,
						ApkUtil.getPackageName(activity),
						PromotionTrackerHelper.Action.InApp_Top_App_Clicked, 1);

		// Without a prepared SD card, the notification check, dialog and click counter are all
		// bypassed.
		if (!SDCardManager.isSDCardPrepared()) {
			LogHelper.d("TagForTopApp",
					"SDcard is NOT prepared, so just jump Top App Activity");
			if (!skipJumpTopAppWebPage) {
				jumpTopAppWebPage(activity);
			} else {
				LogHelper.d("TagForTopApp", "skip jump top app web page");
			}
			return;
		}

		boolean hasEnable = SdcardAdStore.isEnableGlobalNotification(activity);
		if (hasEnable) {
			if (!skipJumpTopAppWebPage) {
				jumpTopAppWebPage(activity);
			} else {
				LogHelper.d("TagForTopApp", "skip jump top app web page");
			}
		} else {
			// The && short-circuits, so the click counter in isTimeToShowDialog only advances when
			// showAlertDialog is true.
			if (showAlertDialog && isTimeToShowDialog(activity)) {
				PromotionTrackerHelper
						.trackEventForInnerNotificationCheckAccount(
								activity,
								ApkUtil.getPackageName(activity),
								PromotionTrackerHelper.Action.InApp_Dialog_Display,
								1);
				// Both buttons open the page unless skipped, and only the positive one enables
				// notifications. The dialog stays cancelable, so dismissing it with Back runs
				// neither listener and opens nothing.
				new AlertDialog.Builder(activity)
						.setTitle(R.string.promotion_notification_tip_dailog_title)
						.setMessage(
								R.string.promotion_notification_tip_dailog_message)
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										PromotionTrackerHelper
												.trackEventForInnerNotificationCheckAccount(
														activity,
														ApkUtil.getPackageName(activity),
														PromotionTrackerHelper.Action.InApp_Dialog_Accepted,
														1);
										SdcardAdStore
												.enableSelfAppEnalebNotificationState(activity);
										if (!skipJumpTopAppWebPage) {
											jumpTopAppWebPage(activity);
										} else {
											LogHelper
													.d("TagForTopApp",
															"skip jump top app web page");
										}
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (!skipJumpTopAppWebPage) {
											jumpTopAppWebPage(activity);
										} else {
											LogHelper
													.d("TagForTopApp",
															"skip jump top app web page");
										}
									}
								}).show();
			} else {
				if (!skipJumpTopAppWebPage) {
					jumpTopAppWebPage(activity);
				} else {
					LogHelper.d("TagForTopApp", "skip jump top app web page");
				}
			}
		}
	}

	private static void jumpTopAppWebPage(Activity activity) {
		// Opens the list page with item id 0, reusing the top instance via SINGLE_TOP; the result
		// comes back to the activity under request code 0.
		Intent intent = new Intent(activity, TopAppActivity.class);
		intent.setAction("com.action.FROM_INNER_TOPAPP_BTN");
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setData(Uri.parse(buildTopAppWebpageUrl(activity, 0)));
		intent.putExtra("extraContent", "Not_new");
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Only show the dialog when the stored click count of the top app button
	 * is a multiple of 3 (first click, 4th, 7th, ...). Others will NOT show
	 * dialog, just open the top app activity. The count is incremented on
	 * every call.
	 * */
	private static boolean isTimeToShowDialog(Context context) {
		boolean result = false;
		// Reads the count before incrementing it. Example: stored 0 shows the dialog and stores 1;
		// 1 and 2 do not show it; 3 shows it again.
		int times = SdcardAdStore.getIntForClickTopAppTimes(context);
		if (times % 3 == 0) {
			result = true;
		}
		times = times + 1;
		SdcardAdStore.setClickTopAppTimes(context, times);
		return result;
	}

	/**
	 * Package name, id and theme are inserted by String.format without URL-encoding. For example,
	 * id 0 with the default theme ends the query with itemid=0&theme=red.
	 */
	public static String buildTopAppWebpageUrl(Context context, int id) {
		String packageName = ApkUtil.getPackageName(context);
		String topAppWebpageUrl = String.format(
				"http://www.promo-apps.example/topapp.aspx?currentpn=%s&itemid=%d&theme=%s", packageName,
				id, sTopAppThemeType);
		return topAppWebpageUrl;
	}

	/**
	 * Show a dialog asking whether to turn on notification.
	 */
	private static void showSimpleTipDialog(final Context context) {
		// Display is tracked before the dialog is built, so it counts even if showing fails.
		PromotionTrackerHelper
				.trackEventForInnerNotificationCheckAccount(
						context,
						ApkUtil.getPackageName(context),
						PromotionTrackerHelper.Action.InApp_Startup_Dialog_Display,
						1);
		// Not cancelable, so the user must press a button; the negative button does nothing.
		new AlertDialog.Builder(context)
				.setTitle(R.string.promotion_notification_tip_dailog_title)
				.setMessage(
						R.string.promotion_notification_tip_dailog_message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								SdcardAdStore
										.enableSelfAppEnalebNotificationState(context);
								PromotionTrackerHelper
										.trackEventForInnerNotificationCheckAccount(
												context,
												ApkUtil.getPackageName(context),
												PromotionTrackerHelper.Action.InApp_Startup_Dialog_Accepted,
												1);
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}
	
	/**
	 * Quit promote
	 * */
	public static void showQuitPromoteDialog(Context context) {
		// Uses QuitActivity's default before launching; the setting is static on QuitActivity, so
		// it also applies to later launches until changed.
		boolean cancelable = QuitActivity.DEFAULT_CANCELABLE;
		QuitActivity.setCancelable(cancelable);
		context.startActivity(new Intent(context, QuitActivity.class));
	}
	
	public static void showQuitPromoteDialog(Context context, boolean cancelable) {
		// The flag is set before startActivity so QuitActivity can read it as it starts.
		QuitActivity.setCancelable(cancelable);
		context.startActivity(new Intent(context, QuitActivity.class));
	}
}
