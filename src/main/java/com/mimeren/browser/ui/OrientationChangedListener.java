/*
 * Callback that receives an int orientation value when orientation changes.
 */
package com.mimeren.browser.ui;

import com.mimeren.browser.annotation.AddonSDK;

@AddonSDK
public interface OrientationChangedListener {
    void onOrientationChanged(int orientation);
}
