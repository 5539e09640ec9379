/*
 * Interface for a share target. It builds its Fragment from a ShareDataProvider and a connected
 * flag. It handles posting through prePostMessage and onPostMessagge, given that fragment and an
 * extra Bundle. It also supplies the post button text, title, icon and an order number.
 */
package com.mimeren.browser.extensions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mimeren.browser.annotation.AddonSDK;

@AddonSDK()
public interface IShareExtension {
    /**
     * Extension type name.
     */
    public static final String TYPE_NAME = null;

    public Fragment onCreateFragment(Context context, ShareDataProvider provider, boolean connected);

    public boolean prePostMessage(Fragment shareFragement, Bundle extraMessage);

    public boolean onPostMessagge(Fragment shareFragement, Bundle extraMessage);

    public String getPostButtonText();

    public String getTitle();

    public Drawable getIcon();
    
    public int getOrder();
}
