/*
 * Receives Google Ads callbacks for one AdsView. Dismiss, present and leave events are only
 * logged. A failed load sends message 5 to the view's handler and posts failedAdRunnable on its UI
 * handler. A received ad, when adView exists, is posted to the UI handler for display, and adView
 * then stops loading.
 */
package com.rallerel.cream.view;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.rallerel.cream.util.LogHelper;

final class GoogleAdListener implements AdListener
{
	GoogleAdListener(AdsView adsView)
	{
		this.adsView = adsView;
	}

	private AdsView adsView;

	@Override
	public final void onDismissScreen(Ad ad)
	{
		LogHelper.d(AdsView.TAG, " google.ads onDismissScreen  ...");
	}

	@Override
	public final void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error)
	{

		LogHelper.d(AdsView.TAG, "google.ads onFailedToReceiveAd  ...");
		this.adsView.handler.sendEmptyMessage(5);
		this.adsView.uiHandler.post(this.adsView.failedAdRunnable);
	}

	@Override
	public final void onLeaveApplication(Ad ad)
	{
		LogHelper.d(AdsView.TAG, "google.ads onLeaveApplication  ...");
	}

	@Override
	public final void onPresentScreen(Ad ad)
	{
		LogHelper.d(AdsView.TAG, "google.ads onPresentScreen  ...");
	}

	@Override
	public final void onReceiveAd(Ad ad)
	{
		LogHelper.d(AdsView.TAG, "google.ads onReceiveAd  ...");
		if (this.adsView.adView != null)
		{
			// 加载要显示的广告
			this.adsView.uiHandler.post(new AdsView.ViewAdRunnable((AdsView) this.adsView.viewReference.get(), this.adsView.adView));
			this.adsView.adView.stopLoading();
		}
	}
}
