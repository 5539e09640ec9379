/*
 * Connects the app to the promotion service library. onAppCreate takes a Context and sets
 * library-wide options: notification ads off, tracker set up, launcher and default-ad drawables
 * registered, debug logging off. startPSService needs an Activity: it starts the service and
 * broadcasts a launch event. showPSQuitDialog builds the exit dialog from an adapter of drawables,
 * colors and strings. Its button clicks go to MainTab.finishMain, handleTopAppClick or openLink.
 */
package com.easy.downloader.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.easy.downloader.ui.activies.MainTab;
import com.et.easy.download.pro.R;
import com.service.promotion.SDKPlatform;
import com.service.promotion.service.PSServicesHelper;
import com.service.promotion.ui.quitpromote.NormalQuitDialog;
import com.service.promotion.ui.quitpromote.QuitDialogClickListener;
import com.service.promotion.util.apk.ApkUtil;
import com.service.promotion.util.log.LogHelper;
import com.service.promotion.util.tracker.PromotionTrackerHelper;

public class PSSCenter {

    public static void onAppCreate(Context appContext) {
        PSServicesHelper.setEnableNotificationAd(false);
        PromotionTrackerHelper.init(appContext, false);
        // Registers the launcher icon and the default quit-dialog ad drawable; the same default ad
        // id is returned by getDefaultAdResourceId below.
        PSServicesHelper.appInit(R.drawable.ic_launcher, R.drawable.ps_quit_promote_default_ad);
        // Debug is switched off separately on the SDK platform and on the log helper.
        SDKPlatform.setDebug(false);
        LogHelper.setDebug(false);
        PSServicesHelper.setUseDophinTopApp(false);
    }

    public static void startPSService(Activity activity) {
        PSServicesHelper.start(activity);
        // The launch broadcast carries this app's package name under the "keyExtraContent" extra,
        // read from the application context.
        Intent intent = new Intent("com.promotion.action.USER_LAUNCH_APP");
        intent.putExtra("keyExtraContent", ApkUtil.getPackageName(activity.getApplicationContext()));
        activity.sendBroadcast(intent);
    }

    public static void handleTopAppClick(Activity context, String themeType, boolean isClick) {
        // Sets the theme type on the helper, then hands the click to it with isClick passed
        // through unchanged.
        PSServicesHelper.setTopAppThemeType(themeType);
        PSServicesHelper.handleTopAppClickEvent(context, isClick);
    }


    /**
     * Opened through openLink when the dialog's center ad reserve area is clicked.
     */
    private static final String NEUTRAL_URL = "http://m.promo-site.example";

    /**
     * Each adapter method returns a resource id, a resolved color or a string, so colors and texts
     * come from the activity's resources when the dialog asks for them. The listener maps each
     * button to one action.
     */
    public static void showPSQuitDialog(final MainTab activity) {
        new NormalQuitDialog(activity, new NormalQuitDialog.NormalQuitDialogResourceAdapter() {

            @Override
            public boolean outsidecancelable() {
                return true;
            }

            @Override
            public int getTitleBgResId() {
                return R.drawable.ps_quit_promote_title_bg;
            }

            @Override
            public int getTextColor() {
                return activity.getResources().getColor(R.color.ps_text_color);
            }

            @Override
            public int getMiddleBtnTextColor() {
                return activity.getResources().getColor(R.color.ps_middle_btn_text_color);
            }

            @Override
            public String getRightButtonText() {
                return activity.getString(R.string.ps_right_btn_text);
            }

            @Override
            public int getRightButtonBgResId() {
                return R.drawable.ps_quit_promote_right_btn;
            }

            @Override
            public String getMiddleButtonText() {
                // Middle button text is null while the reserve variant gets a string; both middle
                // backgrounds use the same drawable.
                return null;
            }

            @Override
            public String getMiddleButtonReserveText() {
                return activity.getString(R.string.ps_middle_btn_reserve_text);
            }

            @Override
            public int getMiddleButtonReserveBgResId() {
                return R.drawable.ps_quit_promote_middle_btn;
            }

            @Override
            public int getMiddleButtonBgResId() {
                return R.drawable.ps_quit_promote_middle_btn;
            }

            @Override
            public String getLeftButtonText() {
                return activity.getString(R.string.ps_left_btn_text);
            }

            @Override
            public int getLeftButtonBgResId() {
                return R.drawable.ps_quit_promote_left_btn;
            }

            @Override
            public int getDefaultAdResourceId() {
                return R.drawable.ps_quit_promote_default_ad;
            }

            @Override
            public int getCenterAdBgResId() {
                return R.drawable.ps_quit_promote_middle_bg;
            }

            @Override
            public boolean cancelable() {
                return true;
            }
        }, new QuitDialogClickListener() {

            @Override
            public void onRightBtnClick() {
                // Right and left buttons both end MainTab, differing only in the flag: true here,
                // false for the left button.
                activity.finishMain(true);
            }

            @Override
            public void onMiddleReserveClick() {
                // Reuses handleTopAppClick with the "black" theme and isClick false.
                handleTopAppClick(activity, "black", false);
            }

            @Override
            public void onLeftBtnClick() {
                activity.finishMain(false);
            }

            @Override
            public void onCenterAdsReserveClick() {
                openLink(activity, NEUTRAL_URL);

            }
        })
                .show();
    }

    public static void openLink(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
