package com.mimeren.browser.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.mimeren.browser.annotation.AddonSDKPublic;

/**
 * Default implementation for WebView related callback.
 */
@AddonSDKPublic
public class WebViewCallback implements IWebViewCallback {

    /**
     * This class implements every IWebViewCallback method, so a subclass overrides only the
     * callbacks it needs to change.
     */
    public WebViewCallback() {
        throw new RuntimeException("stub");
    }

    /**
     * doUpdateVisitedHistory update visited history.
     */
    @Override
    public void doUpdateVisitedHistory(IWebView view, String url, boolean isReload) {
        // isReload separates a reload of the same url from a new visit.
        throw new RuntimeException("stub");
    }

    /**
     * Return the default video poster.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        throw new RuntimeException("stub");
    }

    /**
     * Return the View to present when the video is loading.
     */
    @Override
    public View getVideoLoadingProgressView() {
        throw new RuntimeException("stub");
    }

    /**
     * getVisitedHistory get the visited history with the specified callback.
     */
    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        // The method returns void, so the history reaches the caller only through the callback, as
        // a String array.
        throw new RuntimeException("stub");
    }

    /**
     * Intercept url of page, the url may be redirect before loading.
     *
     * @param url Url of page
     * @return url or null which used to replace original url.
     */
    @Override
    public String interceptUrl(String url) {
        // A null return is allowed, so callers must handle null as well as a replacement url.
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application that a page should be closed.
     *
     * @param window The web view of the page to be closed.
     */
    @Override
    public void onCloseWindow(IWebView window) {
        // The view passed here is the one being closed, not a new one.
        throw new RuntimeException("stub");
    }

    /**
     * Report a JavaScript console message to the host application.
     *
     * @param consoleMessage the message object
     * @return true if the message is handled
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        throw new RuntimeException("stub");
    }

    /**
     * Request the host application to create a new window.
     *
     * @param view The WebView that initiated the callback.
     * @param isDialog true if the new window should be a dialog, rather than a full-size window.
     * @param isUserGesture true if the new window was triggered by a user gesture, such as tapping a link.
     * @param handler the handler used to provide the new window.
     */
    @Override
    public boolean onCreateWindow(IWebView view, boolean isDialog, boolean isUserGesture, IWebView.CreateWindowHandler handler) {
        // The new window is supplied through handler, not returned; isUserGesture lets an override
        // refuse windows that no tap opened.
        throw new RuntimeException("stub");
    }

    /**
     * Inform the host application to handle the download request.
     *
     * @param view The WebView that initiated the callback.
     * @param url The URL to be downloaded.
     * @param userAgent The User-Agent used for the download.
     * @param contentDisposition The "Content-Disposition" header or null.
     * @param mimetype The MIME type of the content reported by the server.
     * @param contentLength The file size reported by the server.
     */
    @Override
    public void onDownloadStart(IWebView view, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // contentDisposition may be null and contentLength is only the server's figure, so neither
        // can be relied on to name or size the file.
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application that the web page exceeds the current Web SQL database storage
     * quota limitations.
     *
     * @param url The URL of the page requesting additional quota.
     * @param databaseIdentifier The identifier of the requested database.
     * @param currentQuota The current quota for the origin.
     * @param estimatedSize The estimated size of the database.
     * @param totalUsedQuota The sum of quotas used by all origins.
     * @param quotaUpdater An instance of {@link IWebStorage.QuotaUpdater}.
     */
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, IWebStorage.QuotaUpdater quotaUpdater) {
        // Example: currentQuota 5,000,000 with estimatedSize 10,000,000 means the database expects
        // twice its quota; any new quota goes back through quotaUpdater.
        throw new RuntimeException("stub");
    }

    /**
     * Ask the host application whether the form data should be resent.
     *
     * @param view The WebView that initiated the callback.
     * @param dontResend The message to send if the data should not be resent.
     * @param resend The message to send if the data should be resent.
     */
    @Override
    public void onFormResubmission(IWebView view, Message dontResend, Message resend) {
        // Two Message objects are passed, so the answer is given by which one is sent, not by a
        // return value.
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application that a web page wants to hide the current geolocation permissions
     * prompt.
     *
     * @param view The WebView that initiated the callback.
     */
    @Override
    public void onGeolocationPermissionsHidePrompt(IWebView view) {
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application that web content from the specified origin is attempting to use
     * the Geolocation API. This method should invoke the passed in callback to set the permission
     * state for the origin.
     *
     * @param view The WebView that initiated the callback.
     * @param origin The origin for which Geolocation permissions are requested.
     * @param callback The callback to set the permissions for the origin.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(IWebView view, String origin, IGeolocationPermissions.Callback callback) {
        // The permission answer goes through callback rather than the void return, so it can come
        // after this method has returned.
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application that the custom view should be hidden.
     */
    @Override
    public void onHideCustomView(IWebView view) {
        throw new RuntimeException("stub");
    }

    /**
     * Tell the client to display a javascript alert dialog.
     *
     * @param view The WebView that initiated the callback.
     * @param url The url of the page requesting the dialog.
     * @param message Message to be displayed in the window.
     * @param result A JsResult to confirm that the user hit enter.
     * @return boolean Whether the client will handle the alert dialog.
     */
    @Override
    public boolean onJsAlert(IWebView view, String url, String message, IJsResult result) {
        // Returning true takes on the reply through result; returning false leaves the dialog to
        // the WebView.
        throw new RuntimeException("stub");
    }

    /**
     * Got a BeforeUnload event.
     *
     * @param view The WebView that initiated the callback.
     * @param url The url of the page requesting the dialog.
     * @param message Message to be displayed in the window.
     * @param result A JsResult to confirm that the user hit navigate
     * away from this page.
     * @return True if the client will proceed with the navigation.
     */
    @Override
    public boolean onJsBeforeUnload(IWebView view, String url, String message, IJsResult result) {
        throw new RuntimeException("stub");
    }

    /**
     * Tell the client to display a confirm dialog to the user.
     *
     * @param view The WebView that initiated the callback.
     * @param url The url of the page requesting the dialog.
     * @param message Message to be displayed in the window.
     * @param result A JsResult used to send the user's response to
     * javascript.
     * @return boolean Whether the client will handle the confirm dialog.
     */
    @Override
    public boolean onJsConfirm(IWebView view, String url, String message, IJsResult result) {
        throw new RuntimeException("stub");
    }

    /**
     * Tell the client to display a prompt dialog to the user.
     *
     * @param view The WebView that initiated the callback.
     * @param url The url of the page requesting the dialog.
     * @param message Message to be displayed in the window.
     * @param defaultValue The default value displayed in the prompt dialog.
     * @param result A JsPromptResult used to send the user's reponse to
     * javascript.
     * @return boolean Whether the client will handle the prompt dialog.
     */
    @Override
    public boolean onJsPrompt(IWebView view, String url, String message, String defaultValue, IJsPromptResult result) {
        // defaultValue is the text the prompt shows first; the user's reply goes back through
        // result.
        throw new RuntimeException("stub");
    }

    @Override
    public boolean onJsTimeout() {
        // No parameters are passed, so an override cannot tell which view or script timed out.
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application of a resource request.
     */
    @Override
    public void onLoadResource(IWebView view, String url) {
        throw new RuntimeException("stub");
    }

    @Override
    public void onPageFinished(IWebView view, String url) {
        // Unlike onPageStarted, no favicon is passed here.
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application that a page has started loading.
     *
     * @param view The WebView that initiated the callback.
     * @param url The url of the page.
     * @param favicon The favicon of the page if it exists, null otherwise.
     */
    @Override
    public void onPageStarted(IWebView view, String url, Bitmap favicon) {
        throw new RuntimeException("stub");
    }

    /**
     * Tell the host application the current progress of loading a page.
     *
     * @param view The WebView that initiated the callback.
     * @param newProgress Current page loading progress, represented by
     *            an integer between 0 and 100.
     */
    @Override
    public void onProgressChanged(IWebView view, int newProgress) {
        // The range is 0 to 100, not 0 to 1, so 50 means half loaded.
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application that the application cache has reached the max size.
     *
     * @param requiredStorage The amount of storage required by the new entry.
     * @param maximumSize The maximum size of the application cache.
     * @param quotaUpdater An instance of {@link IWebStorage.QuotaUpdater}.
     */
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long maximumSize, IWebStorage.QuotaUpdater quotaUpdater) {
        // The method returns void, so any larger size must be granted through quotaUpdater.
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application that there is an error loading the page.
     *
     * @param view The WebView that initiated the callback.
     * @param errorCode The error code corresponding to an ERROR_* value.
     * @param description The text description of the error.
     * @param failingUrl The url that failed to load.
     */
    @Override
    public void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {
        // errorCode is matched against ERROR_* values; the description is free text, so branch on
        // the code.
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application that we need a HTTP auth request.
     */
    @Override
    public void onReceivedHttpAuthRequest(IWebView view, IHttpAuthHandler handler, String host, String realm) {
        // host and realm together identify the credentials the handler is asking for.
        throw new RuntimeException("stub");
    }

    @Override
    public void onReceivedIcon(IWebView view, Bitmap icon) {
        // The icon bitmap arrives here, while onReceivedTouchIconUrl gives only a touch icon's
        // url.
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application that there was an SSL error.
     *
     * @param view The WebView that initiated the callback.
     * @param handler An SslErrorHandler object that will handle the user's response.
     * @param error The SSL error object.
     */
    @Override
    public void onReceivedSslError(IWebView view, ISslErrorHandler handler, SslError error) {
        // The method returns void, so the decision on the SSL error is given only through handler.
        throw new RuntimeException("stub");
    }

    /**
     * Notify the client that the title has been received.
     *
     * @param view The WebView that initiated the callback.
     * @param title The title of the page.
     */
    @Override
    public void onReceivedTitle(IWebView view, String title) {
        throw new RuntimeException("stub");
    }

    @Override
    public void onReceivedTouchIconUrl(IWebView view, String url, boolean precomposed) {
        // url is only the icon's address, not the image; precomposed flags a precomposed touch
        // icon.
        throw new RuntimeException("stub");
    }

    /**
     * Request display and focus for this WebView.
     */
    @Override
    public void onRequestFocus(IWebView view) {
        throw new RuntimeException("stub");
    }

    /**
     * Called when the scale of the WebView changed.
     *
     * @param view The WebView that initiated the callback.
     * @param oldScale The old scale factor.
     * @param newScale The new scale factor.
     */
    @Override
    public void onScaleChanged(IWebView view, float oldScale, float newScale) {
        // Example: oldScale 1.0 and newScale 1.5 means the page was zoomed in by half again.
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application that a selection has ended.
     *
     * @param webView The WebView that initiated the callback.
     */
    @Override
    public void onSelectionDone(IWebView webView) {
        // Counterpart of onSelectionStart; both receive only the WebView, not the selected
        // content.
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application that a selection has started.
     *
     * @param webView The WebView that initiated the callback.
     */
    @Override
    public void onSelectionStart(IWebView webView) {
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application that the current page would
     * like to show a custom view.
     *
     * @param view The WebView that initiated the callback.
     * @param customView is the view object to be shown.
     * @param callback is the callback to be invoked if and when the view
     * is dismissed.
     */
    @Override
    public void onShowCustomView(IWebView view, View customView, IWebViewCallback.CustomViewCallback callback) {
        // Keep callback until the custom view is dismissed, since it is to be invoked then.
        throw new RuntimeException("stub");
    }

    /**
     * Notify the host application that the WebView did not handle a given key event.
     *
     * @param view The WebView that initiated the callback.
     * @param event The key event.
     */
    @Override
    public void onUnhandledKeyEvent(IWebView view, KeyEvent event) {
        // This is void and only learns of events the WebView left unhandled;
        // shouldOverrideKeyEvent is where an event can be claimed first.
        throw new RuntimeException("stub");
    }

    /**
     * Open a file chooser. When webpage asks for a file, openFileChooser
     * will be called with a ValueCallback which can be used for the value of
     * &lt;input type="file"&gt; when submitting the form.
     *
     * @param view The WebView that initiated the callback.
     * @param uploadFile the ValueCallback for the value of &lt;input type="file"&gt;
     * when submitting the form.
     * @param acceptType The file category, such as "*", "image/*", "audio/*" etc.
     */
    @Override
    public void openFileChooser(IWebView view, ValueCallback<Uri> uploadFile, String acceptType) {
        throw new RuntimeException("stub");
    }

    /**
     * Tell the client that the page is an installable web app.
     */
    @Override
    public void setInstallableWebApp() {
        throw new RuntimeException("stub");
    }

    /**
     * WebView wants to set up autofill for a form.
     *
     * @param message the message to send once the form has been filled out.
     */
    @Override
    public void setupAutoFill(Message message) {
        // The reply is deferred: message is sent once the form is filled, not returned.
        throw new RuntimeException("stub");
    }

    /**
     * Give application the chance to handle the key event synchronously.
     *
     * @param view The WebView that initiated the callback.
     * @param event The key event.
     * @return True if the key event is handled by the application.
     */
    @Override
    public boolean shouldOverrideKeyEvent(IWebView view, KeyEvent event) {
        // Returning true claims the event before the WebView sees it.
        throw new RuntimeException("stub");
    }

    /**
     * Give the host application a chance to take over the control when a new url
     * is about to be loaded in the current WebView.
     *
     * @param view The WebView that initiated the callback.
     * @param url The url to be loaded.
     * @return True if the host application wants to handle the url, or false if the current
     * WebView will do it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(IWebView view, String url) {
        throw new RuntimeException("stub");
    }
}
