/*
 * Runs an in-app web browser whose file links and menu commands become download tasks. The URL
 * box, the browser_url intent extra and the home button all feed the loadUrl methods, which
 * normalise text through UrlUtils before the WebView loads it. The WebViewClient writes each
 * started page back into the box. When a page finishes, it records history and swaps the back and
 * forward images. When the WebView reports a download, or the menu asks for a new task, a
 * NewTaskDialog collects file details, and a listener checks the name and storage before starting
 * the download. The menu key toggles a BrowserMenuDialog that is created on first use.
 */
package com.easy.downloader.ui.activies.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easy.downloader.application.ApplicationUtil;
import com.easy.downloader.application.Config;
import com.easy.downloader.downloads.DownloadManager;
import com.easy.downloader.downloads.handler.DownloadHandler;
import com.easy.downloader.model.BookmarkManager;
import com.easy.downloader.model.FileCategory;
import com.easy.downloader.ui.activies.MainTab;
import com.easy.downloader.ui.activies.help.DownloadHelpActivity;
import com.easy.downloader.ui.dialog.BrowserMenuDialog;
import com.easy.downloader.ui.dialog.NewTaskDialog;
import com.easy.downloader.ui.dialog.SaveToBookmarkDialog;
import com.easy.downloader.util.FileUtil;
import com.easy.downloader.util.Log;
import com.service.promotion.R;

/**
 * A simple web browser for navigating to web pages to download files.
 */
public class BrowserActivity extends Activity implements View.OnClickListener {

    private static final String TAG = BrowserActivity.class.getSimpleName();

    /**
     * Extra key read by handleIntent; a non-empty value replaces the URL box text before the load.
     */
    public static final String TAG_BROWSER_URL = "browser_url";

    // UI Control
    private WebView mWebView;
    private EditText mUrlEditText;
    private ImageView mGoBackButton;
    private ImageView mGoForwardButton;
    private ProgressBar mProgressBar;
    private BrowserMenuDialog mBrowserMenuDialog;
    /**
     * Only the Enter key-up is consumed, to load the typed address and hide the keyboard; the
     * Enter key-down and all other keys reach the EditText as usual.
     */
    private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean ret = false;

            if (event.getAction() == KeyEvent.ACTION_UP &&
                    KeyEvent.KEYCODE_ENTER == keyCode) {
                loadUrl();
                hideInputMethod();
                ret = true;
            }
            return ret;
        }
    };

    /**
     * Checks the label, then the address, then the add itself, and shows a toast for the first
     * step that fails; it returns true only when BookmarkManager reports the bookmark was added.
     */
    private SaveToBookmarkDialog.OnNewBookmarkListener mNewBookmarkListener = new SaveToBookmarkDialog.OnNewBookmarkListener() {

        @Override
        public boolean onClickConfirm(String label, String address) {
            boolean ret;
            Log.d(TAG, "onClickConfirm click, label: " + label + " address: " + address);
            if (TextUtils.isEmpty(label)) {
                Toast.makeText(BrowserActivity.this, getText(R.string.label_is_empty),
                        Toast.LENGTH_SHORT).show();
                ret = false;
            } else if (TextUtils.isEmpty(address)) {
                Toast.makeText(BrowserActivity.this, getText(R.string.address_is_empty),
                        Toast.LENGTH_SHORT).show();
                ret = false;
            } else if (BookmarkManager.getInstance().addBookmark(label, address)) {
                Toast.makeText(BrowserActivity.this, R.string.added_to_bookmarks,
                        Toast.LENGTH_LONG).show();
                ret = true;
            } else {
                Toast.makeText(BrowserActivity.this, R.string.added_to_bookmarks_fail,
                        Toast.LENGTH_LONG).show();
                ret = false;
            }
            return ret;
        }
    };

    /**
     * Called by the WebView when a link resolves to a file; the nested listener captures the user
     * agent, content disposition and MIME type, so they travel with the download the user
     * confirms.
     */
    private final DownloadListener mDownloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(final String url, final String userAgent,
                final String contentDisposition, final String mimetype, long contentLength) {

            // Runs the same checks as mNewTaskListener, but a confirmed task goes through
            // DownloadHandler.onDownloadStartNoStream with the request details instead of
            // insertDownload.
            final NewTaskDialog.OnNewTaskListener _newTaskListener = new NewTaskDialog.OnNewTaskListener() {
                @Override
                public boolean onClickConfirm(String url, String fileName, int fileType,
                        int threadNum, String notifyPackage, String notifyAction) {
                    boolean ret = false;
                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(BrowserActivity.this,
                                getText(R.string.url_is_empty).toString(), Toast.LENGTH_LONG)
                                .show();
                        ret = false;
                    } else {
                        int checkResult = FileUtil.checkFileName(fileName,
                                FileCategory.getFileCategory(fileType));
                        if (checkResult == FileUtil.NAME_OK) {
                            if (!DownloadHandler.checkSDCard(BrowserActivity.this, fileName)) {
                                ret = false;
                            } else {
                                DownloadHandler.onDownloadStartNoStream(BrowserActivity.this,
                                        url, userAgent, contentDisposition, mimetype,
                                        fileType, fileName,
                                        threadNum, notifyPackage, notifyAction);
                                ret = true;
                            }
                        } else if (checkResult == FileUtil.NAME_EXISTS) {
                            if (!DownloadHandler.checkSDCard(BrowserActivity.this, fileName)) {
                                ret = false;
                            } else {
                                // An existing name is not rejected: after the storage check,
                                // MainTab.getNextFileName picks another name in the same category,
                                // and the download proceeds under that name.
                                fileName = MainTab.getNextFileName(fileName, FileCategory
                                        .getFileCategory(fileType));
                                DownloadHandler.onDownloadStartNoStream(BrowserActivity.this,
                                        url, userAgent, contentDisposition, mimetype,
                                        fileType, fileName,
                                        threadNum, notifyPackage, notifyAction);
                                ret = true;
                            }
                        } else {
                            // Any other result also returns false, but only NAME_EMPTY and
                            // NAME_INVALID show a toast.
                            if (checkResult == FileUtil.NAME_EMPTY) {
                                Toast.makeText(BrowserActivity.this,
                                        getText(R.string.file_name_error_empty),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            } else if (checkResult == FileUtil.NAME_INVALID) {
                                Toast.makeText(BrowserActivity.this,
                                        getText(R.string.file_name_invaild),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                            ret = false;
                        }
                    }
                    return ret;
                }
            };

            NewTaskDialog.showDialog(BrowserActivity.this, url, null, null, null, _newTaskListener);
        }

    };

    private WebViewClient mViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("market://")) {
                try {
                    Intent market_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(market_intent);
                } catch (Exception ex) {
                    view.loadUrl(url);
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Keeps the address box in step with redirects and link taps, and resets the bar for
            // the new page.
            mUrlEditText.setText(url);
            mProgressBar.setProgress(0);
            mWebView.requestFocus();
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Each finished page is recorded as a history entry under its title.
            BookmarkManager.getInstance().addHistory(view.getTitle(), url);

            // Only the button images change, to show whether history exists in each direction.
            if (!view.canGoBack()) {
                mGoBackButton.setImageResource(R.drawable.btn_left_disable);
            } else {
                mGoBackButton.setImageResource(R.drawable.browser_btn_goback);
            }

            if (!view.canGoForward()) {
                mGoForwardButton.setImageResource(R.drawable.btn_right_disable);
            } else {
                mGoForwardButton.setImageResource(R.drawable.browser_btn_goforward);
            }

        }

    };

    /**
     * Handles tasks started from the menu, where only a URL is known. After the same name and
     * storage checks, it queues the download straight through DownloadManager.insertDownload.
     */
    private NewTaskDialog.OnNewTaskListener mNewTaskListener = new NewTaskDialog.OnNewTaskListener() {

        @Override
        public boolean onClickConfirm(String url, String fileName, int fileType, int threadNum,
                String notifyPackage, String notifyAction) {
            boolean ret = false;
            if (TextUtils.isEmpty(url)) {
                toastMsg(getText(R.string.url_is_empty).toString());
                ret = false;
            } else {
                int checkResult = FileUtil.checkFileName(fileName,
                        FileCategory.getFileCategory(fileType));
                if (checkResult == FileUtil.NAME_OK) {
                    // A failed storage check returns false with no toast from this listener.
                    if (!DownloadHandler.checkSDCard(BrowserActivity.this, fileName)) {
                        ret = false;
                    } else {
                        DownloadManager.getInstance().insertDownload(BrowserActivity.this, url,
                                fileName, fileType, threadNum, notifyPackage, notifyAction);
                        ret = true;
                    }
                } else if (checkResult == FileUtil.NAME_EXISTS) {
                    if (!DownloadHandler.checkSDCard(BrowserActivity.this, fileName)) {
                        ret = false;
                    } else {
                        fileName = MainTab.getNextFileName(fileName, FileCategory
                                .getFileCategory(fileType));
                        DownloadManager.getInstance().insertDownload(BrowserActivity.this, url,
                                fileName, fileType, threadNum, notifyPackage, notifyAction);
                        ret = true;
                    }
                } else {
                    // Any other result also returns false, but only these two cases show a
                    // message.
                    if (checkResult == FileUtil.NAME_EMPTY) {
                        toastMsg(getText(R.string.file_name_error_empty));
                    } else if (checkResult == FileUtil.NAME_INVALID) {
                        toastMsg(getText(R.string.file_name_invaild));
                    }
                    ret = false;
                }
            }
            return ret;
        }
    };

    /**
     * Dispatches the menu choice: a new task prefilled from the clipboard, the bookmark screen,
     * help, or rating. Unknown items do nothing, and every branch returns false.
     */
    private MainTab.OnMenuListener mBrowserMenuListener = new MainTab.OnMenuListener() {
        @Override
        public boolean onClickConfirm(int item) {
            switch (item) {
                case BrowserMenuDialog.BROWSER_MENU_NEW_TASK:
                    // The clipboard text is passed unchecked as the URL; an empty value is caught
                    // by mNewTaskListener's URL check when the user confirms.
                    String url = ApplicationUtil.getClipboardText(BrowserActivity.this);
                    NewTaskDialog.showDialog(BrowserActivity.this, url, null, null, null,
                            mNewTaskListener);
                    break;
                case BrowserMenuDialog.BROWSER_MENU_BOOKMARK:
                    Intent intent = new Intent(BrowserActivity.this, BrowserTabActivity.class);
                    startActivity(intent);
                    break;
                case BrowserMenuDialog.BROWSER_MENU_HELP:
                    Intent intent2 = new Intent(BrowserActivity.this, DownloadHelpActivity.class);
                    startActivity(intent2);
                    break;
                case BrowserMenuDialog.BROWSER_MENU_RATING:
                    ApplicationUtil.doRating(BrowserActivity.this);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.browser_main);
        // Views must exist before handleIntent, which writes to mUrlEditText and loads through
        // mWebView.
        setupViews();
        handleIntent(getIntent());
    }

    private void setupViews() {
        mUrlEditText = (EditText) findViewById(R.id.url_edit);
        mUrlEditText.setOnKeyListener(mOnKeyListener);
        // The home page fills the box first, so handleIntent loads it when the intent carries no
        // browser_url.
        String url = Config.getInstance().getHomePage();
        mUrlEditText.setText(url);

        mGoBackButton = (ImageView) findViewById(R.id.browser_btn_back);
        mGoForwardButton = (ImageView) findViewById(R.id.browser_btn_forward);

        mProgressBar = (ProgressBar) findViewById(R.id.browser_progress);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);

        setupWebView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reaching the running activity triggers a load: with a browser_url extra it
        // opens that address, otherwise it reloads whatever the URL box holds.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String url = bundle.getString(TAG_BROWSER_URL);
            if (!TextUtils.isEmpty(url)) {
                mUrlEditText.setText(url);
            }
        }
        // Runs even without extras, so the activity always starts on the box's contents.
        loadUrl();
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mUrlEditText.getWindowToken(), 0);
    }

    /**
     * Loads the typed text through fixUrl, then trim, then smartUrlFilter, and any empty result
     * stops the load, so a blank box does nothing. It does not rewrite the box; onPageStarted
     * updates it once loading begins.
     */
    private void loadUrl() {
        String url = UrlUtils.fixUrl(mUrlEditText.getText().toString());
        url = url.trim();
        if (!TextUtils.isEmpty(url)) {
            url = UrlUtils.smartUrlFilter(url);
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * Loads a given address without fixUrl, and writes the filtered form into the box before
     * loading.
     */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = UrlUtils.smartUrlFilter(url);
            if (!TextUtils.isEmpty(url)) {
                mUrlEditText.setText(url);
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * Registers the handlers the rest of the class depends on: mViewClient for navigation and
     * history, mDownloadListener for file links, and the chrome client for the progress bar.
     */
    private void setupWebView() {
        mWebView = (WebView) findViewById(R.id.webview);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLightTouchEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);

        mWebView.setWebViewClient(mViewClient);
        mWebView.setDownloadListener(mDownloadListener);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                mProgressBar.setProgress(progress % 100);
            }

        });

        // Touching the page takes focus off the URL box; returning false lets the WebView still
        // handle the touch as a tap or scroll.
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }

        });
    }

    public void back() {
        mWebView.requestFocus();
        // Does nothing but take focus when there is no earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    /**
     * Opens the same dialog as the add-bookmark button, prefilled with the current page title and
     * URL.
     */
    public void newBookmark() {
        SaveToBookmarkDialog.showDialog(this, mWebView.getTitle(),
                mWebView.getUrl(), mNewBookmarkListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back steps through page history first; only when there is none does the default handling
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // The godownload button only finishes this activity, returning to whatever lies beneath
        // it.
        switch (v.getId()) {
            case R.id.browser_btn_back:
                mWebView.goBack();
                break;
            case R.id.browser_btn_home:
                loadUrl(Config.getInstance().getHomePage());
                break;
            case R.id.browser_btn_forward:
                mWebView.goForward();
                break;
            case R.id.browser_btn_search:
                loadUrl();
                break;
            case R.id.browser_btn_addbookmark:
                Log.d(TAG, "browser_btn_forward click");
                SaveToBookmarkDialog.showDialog(this, mWebView.getTitle(),
                        mWebView.getUrl(), mNewBookmarkListener);
                break;
            case R.id.browser_btn_gobookmark:
                Intent intent = new Intent(this, BrowserTabActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.browser_btn_godownload:
                finish();
                break;
        }
    }

    private void toastMsg(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        final int keyCode = event.getKeyCode();
        final boolean DOWN = event.getAction() == KeyEvent.ACTION_DOWN;

        // The menu key-down is caught before any view sees it, so the browser dialog takes the
        // place of the options menu. The matching key-up and all other keys go through normal
        // dispatch.
        if (keyCode == KeyEvent.KEYCODE_MENU && DOWN) {
            showMenu();
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    private void showMenu() {
        // Works as a toggle: pressing the menu key while the dialog is showing dismisses it
        // instead of reopening it. The dialog is built once and reused afterwards.
        if (!hideMenu()) {
            if (mBrowserMenuDialog == null) {
                mBrowserMenuDialog = new BrowserMenuDialog(this, 0, mBrowserMenuListener);
            }
            mBrowserMenuDialog.show();
        }
    }

    /**
     * Excute Hide Menu.
     * 
     * @return true if Menu was shown , false if not.
     */
    private boolean hideMenu() {
        boolean isHideExcute = false;
        if (mBrowserMenuDialog != null && mBrowserMenuDialog.isShowing()) {
            mBrowserMenuDialog.dismiss();
            isHideExcute = true;
        }
        return isHideExcute;
    }

}
