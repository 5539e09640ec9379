package com.mimeren.browser.extensions;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mimeren.browser.annotation.AddonSDK;

/**
 * TYPE_NAME is the interface's simple name exactly as written. Renaming the interface or changing
 * the string without the other makes them disagree.
 */
@AddonSDK()
public interface IAddonBarExtention {

    /**
     * Extension type name.
     */
    public static final String TYPE_NAME = "IAddonBarExtention";

    /**
     * Should this extension control's icon show in addon bar
     * 
     * @return true if should, otherwise false
     */
    public boolean wantToShowInAddonBar();
    /**
     * 
     * @return the {@link Drawable} for the extension
     */
    public Drawable getAddonBarIcon();
    /**
     * 
     * @return the title of the extension
     */
    public String getAddonBarTitle();
    
    /**
     * Callback when addon bar icon be clicked
     * @param context of the addon-bar extension, which is the browser's context
     */
    public void onAddonClick(Context context);
}
