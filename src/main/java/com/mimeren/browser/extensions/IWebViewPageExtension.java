package com.mimeren.browser.extensions;

import com.mimeren.browser.annotation.AddonSDK;
import com.mimeren.browser.core.IHttpAuthHandler;
import com.mimeren.browser.core.IWebView;

@AddonSDK()
public interface IWebViewPageExtension {

    /**
     * Extension type name.
     */
    static final String TYPE_NAME = null;

    /**
     * postPageStarted and postOnPageFinished both receive the view and the URL of the page. The
     * post hooks follow the browser's own handling, in the manner of postOnReceivedHttpAuthRequest
     * below.
     */
    public void postPageStarted(IWebView view, String url);

    public void postOnPageFinished(IWebView view, String url);
    /**
     * run before onReceivedHttpAuthRequest. if returns true then we don't invoke the
     * latter. 
     * @param view
     * @param handler
     * @param host
     * @param realm
     * @return true if the request was handled
     */
    public boolean preOnReceivedHttpAuthRequest(IWebView view, IHttpAuthHandler handler,
            String host, String realm);

    /**
     * run after onReceivedHttpAuthRequest.
     * 
     * @param view
     * @param handler
     * @param host
     * @param realm
     */
    public void postOnReceivedHttpAuthRequest(IWebView view, IHttpAuthHandler handler,
            String host, String realm);

    /**
     * Receives both the URL and the new title, so a handler need not ask the view for either.
     */
    public void postReceiveTitle(IWebView view, String url, String title);

}
