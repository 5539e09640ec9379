/*
 * AsyncTask that forwards its first Integer parameter to the AdsView handler as an empty message;
 * only codes 11 and 12 are sent, and any other value is dropped.
 */
package com.rallerel.cream.view;

import android.os.AsyncTask;

final class AdsLoadTask extends AsyncTask
{
	private AdsView adsView;

	AdsLoadTask(AdsView adsView)
	{
		this.adsView = adsView;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		switch (((Integer[]) params)[0])
		{
		case 11:
			adsView.handler.sendEmptyMessage(11);
			break;
		case 12:
			adsView.handler.sendEmptyMessage(12);
		}
		return null;
	}
}
