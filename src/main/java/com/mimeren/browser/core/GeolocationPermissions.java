package com.mimeren.browser.core;

import com.mimeren.browser.annotation.AddonSDKPublic;

/**
 * This class is used to manage permissions for geolocation JavaScript API.
 */
@AddonSDKPublic
public final class GeolocationPermissions {

    public GeolocationPermissions() {
        throw new RuntimeException("stub");
    }

    /** Gets the singleton {@link IGeolocationPermissions} instance. */
    public static IGeolocationPermissions getInstance() {
        // Static, so callers reach the permissions through IGeolocationPermissions without
        // constructing this class.
        throw new RuntimeException("stub");
    }
}
