/*
 * String constants for add-ons: one action name for a finished download, and short keys naming
 * download details such as URL, user agent, MIME type, referer, cookie, status, time, byte counts,
 * file name and local path.
 */
package com.mimeren.browser.extensions;

import com.mimeren.browser.annotation.AddonSDK;

@AddonSDK(level = 2)
public class ExtensionConstants {

    /**
     * This is the only action name here and the only value with the full package prefix; every
     * other constant below is a short key.
     */
    public static final String ACTION_DOWNLOAD_COMPLETE     = "com.mimeren.browser.action.DOWNLOAD_COMPLETE";

    public static final String KEY_URL                      = "url";

    public static final String KEY_USER_AGENT               = "userAgent";

    public static final String KEY_MIMETYPE                 = "mimetype";

    public static final String KEY_REFERER                  = "referer";

    public static final String KEY_COOKIE                   = "cookie";

    public static final String KEY_STATUS                   = "status";

    public static final String KEY_TIME                     = "time";

    public static final String KEY_TOTAL_BYTES              = "totalBytes";

    public static final String KEY_CURRENT_BYTES            = "currentBytes";

    public static final String KEY_FILE_NAME                = "fileName";

    public static final String KEY_LOCAL_PATH               = "localPath";

}
