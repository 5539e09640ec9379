/*
 * Timer task that calls AdsView.manageRequestIntervalTimer for its view on each run, then logs
 * that it did so.
 */
package com.rallerel.cream.view;

import com.rallerel.cream.util.LogHelper;

import java.util.TimerTask;

final class RequestIntervalTask extends TimerTask
{
    RequestIntervalTask(AdsView adsView)
    {
      this.adsView = adsView;
    }
 
    private AdsView adsView;
	@Override
	public final void run()
	{
		AdsView.manageRequestIntervalTimer(this.adsView);
		LogHelper.i(AdsView.TAG, "manageRequestIntervalTimer...");
	}
}
