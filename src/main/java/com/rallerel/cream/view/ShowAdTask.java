/*
 * Timer task that calls showAd on its AdsView each time it fires.
 */
package com.rallerel.cream.view;

import java.util.TimerTask;

final class ShowAdTask extends TimerTask
{
	private AdsView adsView;

	ShowAdTask(AdsView adsView)
	{
		this.adsView = adsView;
	}

	@Override
	public final void run()
	{
		this.adsView.showAd();
	}
}
