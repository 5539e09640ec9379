// Plain stand-in for the promotion service SDK: the quit-promote screen. There is no ad to show
// here, so it keeps the cancelable flag and closes at once.
package com.service.promotion.ui.quitpromote;

import android.app.Activity;
import android.os.Bundle;

/** Quit-promote screen. */
public class QuitActivity extends Activity {
	public static final boolean DEFAULT_CANCELABLE = true;
	private static boolean sCancelable = DEFAULT_CANCELABLE;

	public static void setCancelable(boolean cancelable) {
		sCancelable = cancelable;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
