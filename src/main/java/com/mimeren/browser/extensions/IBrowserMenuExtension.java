package com.mimeren.browser.extensions;

import android.view.Menu;
import android.view.MenuItem;

import com.mimeren.browser.annotation.AddonSDK;
import com.mimeren.browser.core.IWebView;

/**
 * Every hook receives the current IWebView. Only onOptionsItemSelected returns a value; the other
 * two return nothing.
 */
@AddonSDK()
public interface IBrowserMenuExtension {
    /**
     * Extension type name.
     */
    static final String TYPE_NAME = null;
    /**
     * run before onCreateOptionsMenu.
     * @param view
     * @param menu
     */
    public void onCreateOptionsMenu(IWebView view, Menu menu);

    /**
     * run before onPrepareOptionsMenu.
     * @param view
     * @param menu
     */
    public void onPrepareOptionsMenu(IWebView view, Menu menu);

    /**
     * run before onOptionsItemSelected.
     * @param view
     * @param item
     */
    public boolean onOptionsItemSelected(IWebView view, MenuItem item);

}
