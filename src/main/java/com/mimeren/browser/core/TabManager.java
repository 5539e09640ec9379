/*
 * Declares the tab-management surface for the browser. Tabs are addressed either by integer
 * position or by ITab instance through paired overloads, and can also be looked up from an
 * IWebView, a plain View, or an Activity or tag. The class extends BaseObservable typed to
 * ITabListener, so listener registration goes through that base type. Static members give
 * class-level access to data keys, the shared instance and lookup by web view, while instance
 * methods cover adding, removing, selecting and counting tabs.
 */
package com.mimeren.browser.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mimeren.browser.annotation.AddonSDK;
import com.mimeren.browser.util.BaseObservable;

/**
 * TabManager manage tab and tab related things
 */
@AddonSDK
public class TabManager extends BaseObservable<ITabListener>{

    /**
     * Get a free data key of ITab data.
     */
    public static synchronized int getFreeDataKey() {
        // Because the method is both static and synchronized, concurrent callers serialize on the
        // TabManager class object rather than on any instance.
        throw new RuntimeException("stub");
    }

    /**
     * Get the TabManager singleton for this application
     *
     * @return The singleton TabManager
     */
    public static TabManager getInstance() {
        throw new RuntimeException("stub");
    }

    /**
     * Returns the ITab that holds the given web view.
     */
    public static ITab getTab(IWebView view) {
        // Static counterpart to getTabFromWebView, callable without first obtaining the shared
        // instance.
        throw new RuntimeException("stub");
    }

    /**
     * Pairs with the single-argument overload below; this one takes an explicit position, and both
     * report their outcome as a boolean.
     */
    public boolean addTab(int index, ITab tab) {
        throw new RuntimeException("stub");
    }

    public boolean addTab(ITab tab) {
        throw new RuntimeException("stub");
    }

    public void addTabListener(ITabListener listener) {
        throw new RuntimeException("stub");
    }

    public boolean canCreateNewTab() {
        throw new RuntimeException("stub");
    }

    /**
     * ActivityNotFoundException is unchecked, so the throws clause documents it for callers
     * without forcing them to catch it.
     */
    public ITab createActivityTab(Activity activity, String tag, Intent intent) throws ActivityNotFoundException {
        throw new RuntimeException("stub");
    }

    public ITab getActivityTab(Activity activity) {
        throw new RuntimeException("stub");
    }

    public ITab getActivityTab(String tag) {
        throw new RuntimeException("stub");
    }

    public Context getContext() {
        throw new RuntimeException("stub");
    }

    public int getCurrentIndex() {
        throw new RuntimeException("stub");
    }

    public ITab getCurrentTab() {
        throw new RuntimeException("stub");
    }

    public ITab getTab(int index) {
        throw new RuntimeException("stub");
    }

    public int getTabCount() {
        throw new RuntimeException("stub");
    }

    /** GetTabFromView get Tab related with this view. */
    public ITab getTabFromView(View view) {
        throw new RuntimeException("stub");
    }

    /** GetTabFromWebView get the web view holder. */
    public ITab getTabFromWebView(IWebView view) {
        throw new RuntimeException("stub");
    }

    public int getTabIndex(ITab tab) {
        throw new RuntimeException("stub");
    }

    /** removeAllTab remove all tabs. */
    public void removeAllTab() {
        throw new RuntimeException("stub");
    }

    /** RemoveOtherTab removes all tabs except the tab at index */
    public void removeOtherTab(int index) {
        throw new RuntimeException("stub");
    }

    /**
     * Same operation as the index overload above, but identifies the tab to keep by reference
     * instead of by position.
     */
    public void removeOtherTab(ITab tab) {
        throw new RuntimeException("stub");
    }

    public ITab removeTab(int index) {
        throw new RuntimeException("stub");
    }

    public ITab removeTab(ITab tab) {
        throw new RuntimeException("stub");
    }

    public void removeTabListener(ITabListener listener) {
        throw new RuntimeException("stub");
    }

    public boolean setCurrentTab(int index) {
        throw new RuntimeException("stub");
    }

    public boolean setCurrentTab(ITab tab) {
        throw new RuntimeException("stub");
    }

    public void setWebViewCallbackHandler(IWebViewCallback callback) {
        throw new RuntimeException("stub");
    }

    public void stopAllLoading() {
        throw new RuntimeException("stub");
    }
}
