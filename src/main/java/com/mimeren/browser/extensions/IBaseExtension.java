package com.mimeren.browser.extensions;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mimeren.browser.annotation.AddonSDK;

/**
 * What every extension gives the host: its life-cycle calls, and the title, description and icon
 * the host lists it with.
 */
@AddonSDK()
public interface IBaseExtension {

    /**
     * Extension type name.
     */
    public static final String TYPE_NAME = "IBaseExtension";

    public void refreshConfig();

    public void onCreateHandler();

    public void onEnable();

    public void onDisable();

    public CharSequence getExtensionTitle();

    public CharSequence getExtensionDescription();

    public Drawable getExtensionIcon();

    /**
     * Callback when the extension is clicked in the host's list.
     * @return true when the click was handled
     */
    public boolean onExtensionClick(Context context);
}
