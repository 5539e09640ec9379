/*
 * Static helpers that hand work to other apps through intents: reading clipboard text, opening an
 * email share chooser, opening this app's store page for rating, and checking for, launching or
 * fetching another package, with the Dolphin browser as a fixed target. Package checks go through
 * PackageManager, and fetching a package first confirms that the Play Store app is installed,
 * showing a toast otherwise.
 */
package com.easy.downloader.application;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.service.promotion.R;

public class ApplicationUtil {
	private final static String MARKET_PACKAGE_NAME = "com.android.vending";
	private final static String DOLPHIN_BROWSER_PACKAGE_NAME = "mobi.mgeek.TunnyBrowser";

	public static String getClipboardText(Context context) {
		CharSequence text = null;
		// Before Honeycomb only the android.text clipboard class exists; later releases use
		// android.content.ClipboardManager. A null clip becomes an empty string.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			final android.text.ClipboardManager cbm = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			text = cbm.getText();
		} else {
			final android.content.ClipboardManager cbm = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			text = cbm.getText();
		}
		return text == null ? "" : text.toString();
	}

	/**
	 * Sends the subject and body as plain text with empty To and CC entries, and the user picks
	 * the mail client from a chooser.
	 */
	public static void share(Context context, String subject, String body) {
		Uri mUri = Uri.parse("mailto:");
		Intent intent = new Intent(Intent.ACTION_SEND, mUri);

		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.putExtra(Intent.EXTRA_CC, new String[] { "" });

		context.startActivity(Intent.createChooser(intent, "Choose Email Client"));
	}

	public static void doRating(Context context) {
		Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);

		// If no app handles market: links, the exception is swallowed and the call does nothing.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// ignore
		}
	}

	public static void startDolphinBrowser(Context context) {
		startPackage(context, DOLPHIN_BROWSER_PACKAGE_NAME);
	}

	public static void startPackage(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		// Null when the package is not installed or has no launcher activity, and then nothing
		// starts.
		Intent intent = packageManager.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	public static boolean isDolphinBrowserInstalled(Context context) {
		return isPackageInstalled(context, DOLPHIN_BROWSER_PACKAGE_NAME);
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		boolean isInstalled = false;
		try {
			// Flag 0 requests no extra details, because only existence matters; a missing package
			// arrives as NameNotFoundException.
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			if (packageInfo != null) {
				isInstalled = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
		return isInstalled;
	}

	public static void getDolphinBrowser(Context context) {
		getPackage(context, DOLPHIN_BROWSER_PACKAGE_NAME);
	}

	public static void getPackage(Context context, String packageName) {
		if (!isPackageInstalled(context, MARKET_PACKAGE_NAME)) {
			Toast toast = Toast.makeText(context, context.getString(R.string.market_not_installed),
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// The store details link for the given package carries a URL-encoded referrer string.
			Uri marketUri = Uri
					.parse("market://details?id="
							+ packageName
							+ "&referrer=utm_source%3Deasy_downloader%26utm_medium%3Dplug_in_tools%26utm_campaign%3DIAC");
			Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			context.startActivity(intent);
		}
	}

}
