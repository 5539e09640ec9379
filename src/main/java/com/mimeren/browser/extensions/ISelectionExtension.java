package com.mimeren.browser.extensions;

import android.content.Context;

import com.mimeren.browser.annotation.AddonSDK;

/**
 * The handler receives a Context along with the selected text, and reports through its return
 * value whether it took the text.
 */
@AddonSDK()
public interface ISelectionExtension {
    /**
     * Extension type name.
     */
    static final String TYPE_NAME = null;

    /**
     * Handle the selected text 
     * @param text the selected text
     * @return false if not handle 
     */
    public boolean handleText(Context context, String text);
}
