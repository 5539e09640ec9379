package com.mimeren.browser.extensions;

import com.mimeren.browser.annotation.AddonSDK;

/**
 * Both hooks take no arguments, so an extension learns only that the browser paused or resumed.
 */
@AddonSDK()
public interface IBrowserExtension {

    /**
     * Extension type name.
     */
    static final String TYPE_NAME = null;

    /**
     * if Dolphin Browser is paused,onPause() will be called.
     */
    public void onPause();

    /**
     * if Dolphin Browser is resume,onResume() will be called.
     */
    public void onResume();

}
