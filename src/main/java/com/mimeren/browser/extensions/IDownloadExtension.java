/*
 * Callback interface for downloads: one method gets a starting download's URL, user agent,
 * disposition, MIME type, referer, cookie and length; another is asked to show downloads.
 */
package com.mimeren.browser.extensions;

import android.content.Context;

import com.mimeren.browser.annotation.AddonSDK;

@AddonSDK(level = 2)
public interface IDownloadExtension {

    static final String TYPE_NAME = "IDownloadExtension";

    public void onDownloadStart(Context context, String url, String userAgent, String contentDisposition,
            String mimetype, String referer, String cookie, long contentLength);

    public void onViewDownloads(Context context);
}
