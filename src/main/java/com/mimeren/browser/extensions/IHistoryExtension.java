/*
 * Callback interface an extension implements to be told the URL of a visited page.
 */
package com.mimeren.browser.extensions;

import com.mimeren.browser.annotation.AddonSDK;

@AddonSDK()
public interface IHistoryExtension {

    /**
     * Extension type name.
     */
    static final String TYPE_NAME = null;

    public void onVisited(String url);

}
