/*
 * Read-only source of share content: share and page titles, share and page text, the page URL and
 * a shortened URL.
 */
package com.mimeren.browser.extensions;

import com.mimeren.browser.annotation.AddonSDK;

@AddonSDK()
public interface ShareDataProvider {
    public String getShareTitle();
    public String getPageTitle();
    public String getShareText();
    public String getPageText();
    public String getPageUrl();
    public String getPageShortedUrl();
}
