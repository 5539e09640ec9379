// Plain stand-in for the promotion service SDK: the splash-window ad sync. There is no ad server
// here, so the task fetches nothing; it only keeps the one-at-a-time running flag.
package com.service.promotion.business.impl.splashwindow;

import android.content.Context;
import android.os.AsyncTask;

/** Background sync of the splash-window ads. */
public class SplashWindowAsyncTask extends AsyncTask<Void, Void, Void> {
	private static boolean sRunning;

	public SplashWindowAsyncTask(Context context, boolean canNetThreadStart) {
	}

	public static boolean isSplashWindowAsyncTaskRunning() {
		return sRunning;
	}

	@Override
	protected void onPreExecute() {
		sRunning = true;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		sRunning = false;
	}
}
