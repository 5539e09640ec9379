/*
 * Application entry point that sets up the app-wide singletons in onCreate, before any activity
 * runs, so calls such as Config.getInstance() find them ready. It also turns off the promotion
 * service's notification ad and registers a static network-status watcher. For the crash reporter,
 * it supplies the report address plus the texts and icon used by its email and dialog.
 */
package com.easy.downloader.application;

import android.os.Bundle;

import com.dropbox.client2.android.DropboxApp;
import com.easy.downloader.crashreport.BaseActivity;
import com.easy.downloader.crashreport.CrashReportingApplication;
import com.easy.downloader.downloads.DownloadManager;
import com.easy.downloader.model.BookmarkManager;
import com.easy.downloader.util.Log;
import com.easy.downloader.util.NetworkStatusWatcher;
import com.easy.platform.EasyPluginCenter;
import com.file.explorer.ui.views.FileIconManager;
import com.service.promotion.R;
import com.service.promotion.service.PSServicesHelper;

public class DownloaderApplication extends CrashReportingApplication {
	public static NetworkStatusWatcher sNetworkStatusWatcher = new NetworkStatusWatcher();

	@Override
	public void onCreate() {
		super.onCreate();
		Log.init(this);
		Config.init(this);
		DownloadManager.init(this);
		BookmarkManager.init(this);
		FileIconManager.init(this);
		EasyPluginCenter.init(this);
		DropboxApp.init(this);
		
		//hide PS notification ad
		PSServicesHelper.setEnableNotificationAd(false);
		PSServicesHelper.setAcrossPromoteNotificationIconResId(R.drawable.ic_launcher);

		// The watcher is static, so one instance serves the whole process; onTerminate unregisters
		// it.
		sNetworkStatusWatcher.register(this);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		sNetworkStatusWatcher.unregister(this);
	}

	@Override
	public String getReportEmail() {
		return getString(R.string.report_email);
	}

	@Override
	public Bundle getCrashResources() {
		Bundle result = new Bundle();

		// The keys are fixed names read by the crash-reporting base class. The subject combines
		// the app name with "v" and the version name.
		result.putString("RES_EMAIL_SUBJECT", getString(R.string.crash_report_email_subject,
				BaseActivity.getAppName(this, getPackageName()), "v" + BaseActivity.getVersionName(this)));
		result.putString("RES_EMAIL_TEXT", getString(R.string.crash_report_email_text));

		// Crash dialog texts
		result.putString("RES_DIALOG_TITLE", getString(R.string.crash_report_dialog_title));
		result.putString("RES_DIALOG_TEXT", getString(R.string.crash_report_dialog_text));
		result.putString("RES_BUTTON_REPORT", getString(R.string.crash_report_btn_report));
		result.putString("RES_BUTTON_CANCEL", getString(R.string.crash_report_btn_exit));
		// The restart button gets an empty label.
		result.putString("RES_BUTTON_RESTART", "");

		result.putInt("RES_DIALOG_ICON", R.drawable.ic_launcher);

		return result;
	}

}
