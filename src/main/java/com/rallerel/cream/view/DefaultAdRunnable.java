/*
 * Logs, then sends message 3 to the AdsView handler, which makes AdsViewHandler show the default
 * ad.
 */
package com.rallerel.cream.view;

import com.rallerel.cream.util.LogHelper;

final class DefaultAdRunnable implements Runnable
{
	private AdsView adsView;

	DefaultAdRunnable(AdsView adsView)
	{
		this.adsView = adsView;
	}

	@Override
	public final void run()
	{
		LogHelper.i(AdsView.TAG, "Show Default Ad");
		this.adsView.handler.sendEmptyMessage(3);
	}
}
