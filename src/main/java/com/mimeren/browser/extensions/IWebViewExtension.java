/*
 * Callback interface an extension implements to receive each created IWebView and the IWebSettings
 * after they are updated.
 */
package com.mimeren.browser.extensions;

import com.mimeren.browser.annotation.AddonSDK;
import com.mimeren.browser.core.IWebSettings;
import com.mimeren.browser.core.IWebView;

@AddonSDK()
public interface IWebViewExtension {

    /**
     * Extension type name.
     */
    static final String TYPE_NAME = null;

    public void postOnUpdateWebSettings(IWebSettings settings);

    public void onWebViewCreated(IWebView webView);

}
