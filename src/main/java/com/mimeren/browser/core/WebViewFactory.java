package com.mimeren.browser.core;

import android.content.Context;

import com.mimeren.browser.annotation.AddonSDKPublic;

/**
 * This is the main entry point of web engine core. All core related objects should be created from
 * this factory.
 */
@AddonSDKPublic
public class WebViewFactory {

    public WebViewFactory() {
        throw new RuntimeException("stub");
    }

    /**
     * Whether current app can use Chrome web kernel.
     */
    public static boolean canUseChromeKernal() {
        // Asks whether the Chrome kernel can be used; isUsingChromeKernal asks whether it is in
        // use.
        throw new RuntimeException("stub");
    }

    /**
     * Disables platform notifications.
     */
    public static void disablePlatformNotifications() {
        // Paired with enablePlatformNotifications; both are static and take no arguments.
        throw new RuntimeException("stub");
    }

    /**
     * Enables platform notifications.
     */
    public static void enablePlatformNotifications() {
        throw new RuntimeException("stub");
    }

    /**
     * Get web settings for given web view.
     *
     * @param webview It must be an android.webkit.WebView instance or IWebView provided by current core
     * @return IWebSettings instance
     */
    public static IWebSettings getWebSettings(Object webview) {
        // The parameter is typed Object, so passing anything but an android.webkit.WebView or an
        // IWebView from the current core is not caught at compile time.
        throw new RuntimeException("stub");
    }

    /**
     * Whether current application is using chrome web kernel.
     */
    public static boolean isUsingChromeKernal() {
        throw new RuntimeException("stub");
    }

    /**
     * Get a new web view from current active web core.
     */
    public static IWebView newWebView(Context context) {
        // Takes no privateBrowsing flag; use the two-argument form to choose private browsing.
        throw new RuntimeException("stub");
    }

    /**
     * Get a new web view from current active web core.
     *
     * @param privateBrowsing Set it to true, if you want to create a private browsing instance, otherwise false.
     */
    public static IWebView newWebView(Context context, boolean privateBrowsing) {
        throw new RuntimeException("stub");
    }

    /**
     * Set a listener which be called just after web view is created internally, before it be returned.
     */
    public static void setWebViewCreatedListener(WebViewFactory$OnWebViewCreatedListener listener) {
        // Static, so the listener is not tied to any WebViewFactory instance.
        throw new RuntimeException("stub");
    }
}
