/*
 * Callback interface an extension implements to receive a finished download as a Context plus a
 * Bundle of details.
 */
package com.mimeren.browser.extensions;

import android.content.Context;
import android.os.Bundle;

import com.mimeren.browser.annotation.AddonSDK;

@AddonSDK(level = 2)
public interface IDownloadCompleteExtension {
    static final String TYPE_NAME = null;

    void onDownloadEnded(Context context, Bundle bundle);
}
