package com.mimeren.browser.core;

import com.mimeren.browser.annotation.AddonSDKPublic;

/**
 * This class is used to manage permissions for storage HTML5 APIs.
 */
@AddonSDKPublic
public final class WebStorage {

    public WebStorage() {
        throw new RuntimeException("stub");
    }

    /** Gets the singleton {@link IWebStorage} instance. */
    public static IWebStorage getInstance() {
        // Static, so callers reach storage through IWebStorage without an instance of this class.
        throw new RuntimeException("stub");
    }
}
