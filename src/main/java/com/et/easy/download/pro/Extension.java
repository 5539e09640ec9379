/*
 * Connects this app to a browser add-on framework as a single extension that shows up both in the
 * add-on bar and in the extension list. It gives the framework an icon, a title and a description,
 * all read from this app's resources. The add-on click, the extension click and the view-downloads
 * callback all open StartGuideHelpActivity with the same intent. A download the browser hands over
 * is forwarded to MainTab as an ACTION_SEND intent. The lifecycle and config hooks do nothing.
 */
package com.et.easy.download.pro;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.mimeren.browser.extensions.ExtensionConstants;
import com.mimeren.browser.extensions.IAddonBarExtention;
import com.mimeren.browser.extensions.IBaseExtension;
import com.mimeren.browser.extensions.IDownloadExtension;
import com.easy.downloader.ui.activies.MainTab;
import com.easy.downloader.ui.activies.help.StartGuideHelpActivity;

public class Extension implements IAddonBarExtention, IBaseExtension, IDownloadExtension {
    
    /**
     * Set once in the constructor. Every resource lookup and every startActivity in this class
     * uses it, not the Context passed into the callbacks.
     */
    private Context mContext;
    
    public Extension(Context context){
        mContext = context;
    }
    
    @Override
    public Drawable getAddonBarIcon() {
        return mContext.getResources().getDrawable(R.drawable.download_addon_icon);
    }

    @Override
    public String getAddonBarTitle() {
        return mContext.getText(R.string.app_name).toString();
    }

    @Override
    public void onAddonClick(Context context) {
        final Intent intent = new Intent(mContext,  StartGuideHelpActivity.class);
        // startActivity may be called from a Context that is not an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);     
        // The same custom action is set in onExtensionClick and onViewDownloads, so all three
        // entry points build an identical intent.
        intent.setAction("android.intent.action.DOWNLOAD_OPEN_FROM_BROWSER");                   
        mContext.startActivity(intent);
    }

    @Override
    public void refreshConfig() {
        
    }

    @Override
    public void onCreateHandler() {
        
    }

    @Override
    public void onEnable() {
        
    }

    @Override
    public void onDisable() {
        
    }

    @Override
    public CharSequence getExtensionTitle() {
        return mContext.getText(R.string.app_name).toString();
    }

    @Override
    public CharSequence getExtensionDescription() {
        return mContext.getText(R.string.add_on_description).toString();
    }

    @Override
    public Drawable getExtensionIcon() {
        return mContext.getResources().getDrawable(R.drawable.ic_launcher);
    }

    @Override
    public boolean onExtensionClick(Context context) {
        final Intent intent = new Intent(mContext,  StartGuideHelpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);     
        intent.setAction("android.intent.action.DOWNLOAD_OPEN_FROM_BROWSER");                   
        mContext.startActivity(intent);
        // Returning true tells the caller the click was handled here.
        return true;
    }

    @Override
    public void onDownloadStart(Context context, String url, String userAgent, String contentDisposition,
            String mimetype, String referer, String cookies, long contentLength) {
        // With a null context nothing is started, even though mContext would be enough to start
        // the activity. The package name for the notification extra comes from this caller
        // context.
        if (null != context) {
            String packName = context.getPackageName();    	
	        Intent intent = new Intent(mContext,  MainTab.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
	        // The URL travels in EXTRA_TEXT, with cookies, user agent and a notification package
	        // and action as named extras. contentDisposition, mimetype, referer and contentLength
	        // are not forwarded.
	        intent.setAction(Intent.ACTION_SEND);
	        intent.putExtra(Intent.EXTRA_TEXT, url);
	        intent.putExtra("cookiedata", cookies);
	        intent.putExtra("useragent", userAgent);
	        intent.putExtra("notificationpackage", packName);
	        intent.putExtra("notificationaction", ExtensionConstants.ACTION_DOWNLOAD_COMPLETE);
	        
	        mContext.startActivity(intent);
        }
    }

    @Override
    public void onViewDownloads(Context context) {
        final Intent intent = new Intent(mContext,  StartGuideHelpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);     
        intent.setAction("android.intent.action.DOWNLOAD_OPEN_FROM_BROWSER");                   
        mContext.startActivity(intent);
    }

    @Override
    public boolean wantToShowInAddonBar() {
        // Always true, so the framework is always asked to place this extension in the add-on bar.
        return true;
    }
}
