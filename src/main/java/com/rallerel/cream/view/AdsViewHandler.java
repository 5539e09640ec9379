/*
 * Runs AdsView actions on this handler's thread, chosen by message code: 1 applies the
 * MainConfigSpec in msg.obj and is skipped when it is null, 3 shows the default ad, and 5 and 11
 * call their AdsView helpers.
 */
package com.rallerel.cream.view;

import android.os.Handler;
import android.os.Message;

import com.rallerel.cream.entity.MainConfigSpec;

final class AdsViewHandler extends Handler
{
	private AdsView adsView;

	AdsViewHandler(AdsView adsView)
	{
		this.adsView = adsView;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			if (msg.obj != null)
				AdsView.access$1600(this.adsView, ((MainConfigSpec) msg.obj));
			break;
		case 3:
			AdsView.showDefaultAd(this.adsView);
			break;
		case 5:
			AdsView.access$1800(this.adsView);
			break;
		case 11:
			AdsView.access$1700(this.adsView);
		}
		super.handleMessage(msg);
	}
}
