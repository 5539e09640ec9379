/*
 * Controls the promotion screen and its event tracking. tryShowQihoo360Dialog starts
 * Qihoo360PromoteActivity only while the never-show flag is unset and the package is not
 * installed. The activity then calls setDroid360DialogNeverShow, downloadQihoo360 and trackEvent.
 * The flag is kept in the default SharedPreferences under a single key.
 */
package com.easy.downloader.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.service.promotion.util.apk.ApkUtil;
import com.service.promotion.util.market.MarketUtil;
import com.service.promotion.util.tracker.PromotionTrackerHelper;

public class Qihoo360Strategy {

    private static final String PREF_KEY_NEVER_SHOW = "qihoo360_dialog_never_show";

    private static final String QIHOO360_PACKAGE_NAME = "com.qihoo.security";
    private static final String QIHOO360_DOWNLOAD_LINK = "market://details?id=com.qihoo.security&referrer=104611";

    public static void tryShowQihoo360Dialog(Context context) {
        // Example: with the flag false and the package absent, the screen opens; with the flag
        // true or the package installed, nothing happens.
        if (!isQihoo360DialogIsNeverShow(context)
                && !ApkUtil.isInstalled(context, QIHOO360_PACKAGE_NAME)) {
            Intent intent = new Intent(context, Qihoo360PromoteActivity.class);
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static boolean isQihoo360DialogIsNeverShow(Context context) {
        // Defaults to false, so the screen is eligible until the user chooses "never".
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_NEVER_SHOW,
                false);
    }

    public static void setDroid360DialogNeverShow(Context context, boolean neverShow) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_KEY_NEVER_SHOW, neverShow);
        // commit writes synchronously before returning, so the next read already sees the new
        // value.
        editor.commit();
    }

    public static void downloadQihoo360(Context context) {
        MarketUtil.openMarketUrl(context, QIHOO360_DOWNLOAD_LINK);
    }


    //Event tracking
    private static final String GA_ID = "UA-XXXXXXXX-X";

    /**
     * Action names sent by Qihoo360PromoteActivity, one per button plus Back.
     */
    public static final String EVENT_CLICK_BACK = "click_back";
    public static final String EVENT_CLICK_LATER = "click_later";
    public static final String EVENT_CLICK_NEVER = "click_never";
    public static final String EVENT_CLICK_YES = "click_yes";

    /**
     * Flushes pending events, switches the tracker session to the "Qihoo360" name with GA_ID, and
     * records the event with the app's package name as category. It then flushes again so this
     * event is sent immediately.
     */
    public static void trackEvent(Context context, final String action, final String label, final int value) {
        PromotionTrackerHelper.disPatch();
        changeSession(context, GA_ID);
        trackEvent(context.getPackageName(), action, label, value);
        PromotionTrackerHelper.disPatch();
    }

    private static void changeSession(Context context, String gaId) {
        PromotionTrackerHelper.changeSession(context, "Qihoo360", gaId);
    }

    /**
     * Category is supplied by the public overload, which derives it from the Context.
     */
    private static void trackEvent(final String category, final String action, final String label,
                                   final int value) {
        PromotionTrackerHelper.trackEvent(category, action, label, value);
    }
}
