/*
 * Runnable that calls AdsView.access$2300 on its view each time it runs.
 */
package com.rallerel.cream.view;

final class RefreshRunnable implements Runnable
{
	private AdsView adsView;

	RefreshRunnable(AdsView adsView)
	{
		this.adsView = adsView;
	}

	@Override
	public final void run()
	{
		AdsView.access$2300(this.adsView);
	}
}
