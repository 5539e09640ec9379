/*
 * Shows the crash dialog built entirely from the intent extras that CrashReportingApplication put
 * together, and acts on the chosen button in onClick. Report builds a mail intent from the
 * addresses, subject and text in those extras, with the stack trace appended. Restart launches
 * this package's launch activity, and Cancel does neither. The two static helpers read package
 * data and share no state with the dialog.
 */
package com.easy.downloader.crashreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

/**
 * The crash dialog: Report mails the stack trace to the report address, Restart (when the app
 * names one) starts the app again, and every button ends the crash screen's process.
 */
public class BaseActivity extends Activity implements DialogInterface.OnClickListener {

	/** The label of the given package, or the package name when it is not installed. */
	public static String getAppName(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return packageName;
		}
	}

	/** This app's version name. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string, not null, when this package's info can't be read.
			return "";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every text, the icon and the addresses come from these extras; onClick reads the same
		// Bundle again.
		Bundle res = getIntent().getExtras();
		// setCancelable(false) keeps Back from dismissing the dialog, so it only closes through a
		// button and onClick.
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(res.getString("RES_DIALOG_TITLE"))
				.setMessage(res.getString("RES_DIALOG_TEXT"))
				.setIcon(res.getInt("RES_DIALOG_ICON"))
				.setCancelable(false)
				.setPositiveButton(res.getString("RES_BUTTON_REPORT"), this)
				.setNegativeButton(res.getString("RES_BUTTON_CANCEL"), this);
		String restart = res.getString("RES_BUTTON_RESTART");
		// A null or empty restart label leaves the neutral button out, so the dialog then has two
		// buttons.
		if (!TextUtils.isEmpty(restart)) {
			builder.setNeutralButton(restart, this);
		}
		builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle res = getIntent().getExtras();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// message/rfc822 asks the chooser for mail apps; the trace follows the mail text after
			// a blank line.
			Intent mail = new Intent(Intent.ACTION_SEND).setType("message/rfc822")
					.putExtra(Intent.EXTRA_EMAIL, res.getStringArray(Intent.EXTRA_EMAIL))
					.putExtra(Intent.EXTRA_SUBJECT, res.getString("RES_EMAIL_SUBJECT"))
					.putExtra(Intent.EXTRA_TEXT, res.getString("RES_EMAIL_TEXT") + "\n\n"
							+ res.getString(CrashReportingApplication.EXTRA_TRACE));
			startActivity(Intent.createChooser(mail, res.getString("RES_BUTTON_REPORT")));
		} else if (which == DialogInterface.BUTTON_NEUTRAL) {
			// The launch intent is started before the kill below, so the new start is already
			// requested when this process ends.
			startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
		}
		finish();
		Process.killProcess(Process.myPid());
	}
}
