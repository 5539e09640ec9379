package com.easy.downloader.crashreport;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Application that catches every uncaught exception: it hands the stack trace, the report address
 * and the subclass's crash resources to {@link BaseActivity}, which shows the crash dialog, and
 * ends the crashed process.
 */
public abstract class CrashReportingApplication extends Application {
	static final String EXTRA_TRACE = "crash_trace";

	/** The address that crash reports are mailed to. */
	public abstract String getReportEmail();

	/** The dialog and mail texts, under the RES_* keys, and the dialog icon. */
	public abstract Bundle getCrashResources();

	@Override
	public void onCreate() {
		super.onCreate();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				StringWriter trace = new StringWriter();
				e.printStackTrace(new PrintWriter(trace));
				Intent intent = new Intent(CrashReportingApplication.this, BaseActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtras(getCrashResources())
						.putExtra(Intent.EXTRA_EMAIL, new String[] { getReportEmail() })
						.putExtra(EXTRA_TRACE, trace.toString());
				startActivity(intent);
				// The crash screen runs in its own process (see the manifest).
				Process.killProcess(Process.myPid());
			}
		});
	}
}
