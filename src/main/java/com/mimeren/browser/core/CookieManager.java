package com.mimeren.browser.core;

import com.mimeren.browser.annotation.AddonSDKPublic;

import org.apache.http.cookie.Cookie;

/**
 * Manages the cookies used by an application's WebView instances.
 */
@AddonSDKPublic
public final class CookieManager {

    /** Gets the singleton CookieManager instance. */
    public static synchronized CookieManager getInstance() {
        // Static synchronized: concurrent callers serialize on the CookieManager class monitor,
        // not on any instance.
        throw new RuntimeException("stub");
    }

    /** Utility method returning the Set-Cookie header for the given cookie. */
    public static String getSetCookieString(Cookie cookie, boolean secure) {
        // The secure flag is passed on its own, apart from the Cookie, which carries its own
        // secure attribute.
        throw new RuntimeException("stub");
    }

    /**
     * Checks whether CookieManager is available in the current process.
     */
    public static boolean isAvailable() {
        throw new RuntimeException("stub");
    }

    /**
     * Gets whether the application's WebView instances send and accept cookies.
     *
     * @return true if WebViews use cookies
     */
    public synchronized boolean acceptCookie() {
        // Synchronized on the instance, like setAcceptCookie and saveCacheSettingsIfNeeded; the
        // get, set and remove cookie methods take no such lock.
        throw new RuntimeException("stub");
    }

    /** Gets the cookies for the given URL. */
    public String getCookie(String url) {
        throw new RuntimeException("stub");
    }

    /** Removes all cookies. */
    public void removeAllCookie() {
        throw new RuntimeException("stub");
    }

    /** Removes all expired cookies. */
    public void removeExpiredCookie() {
        throw new RuntimeException("stub");
    }

    /** Removes all session cookies, which are cookies without expiration dates. */
    public void removeSessionCookie() {
        throw new RuntimeException("stub");
    }

    /**
     * Saves cookie cache settings if needed.
     */
    public synchronized void saveCacheSettingsIfNeeded() {
        throw new RuntimeException("stub");
    }

    /**
     * Sets whether the application's WebView instances should send and accept cookies.
     *
     * @param accept true if WebViews should use cookies
     */
    public synchronized void setAcceptCookie(boolean accept) {
        throw new RuntimeException("stub");
    }

    /** Sets a cookie for the given URL. */
    public void setCookie(String url, String value) {
        throw new RuntimeException("stub");
    }

    public void setCookie(String url, String name, String value, String domain, long expires) {
        // The expires value is a long; this form and the next differ only by the trailing secure
        // flag.
        throw new RuntimeException("stub");
    }

    public void setCookie(String url, String name, String value, String domain, long expires, boolean secure) {
        throw new RuntimeException("stub");
    }
}
