/*
 * Handles message 1, which ContainerTimerTask sends, by calling AdsViewContainer.access$1300 on
 * this handler's thread; every other code is ignored.
 */
package com.rallerel.cream.view;

import android.os.Handler;
import android.os.Message;

final class ContainerHandler extends Handler
{
	private AdsViewContainer container;

	ContainerHandler(AdsViewContainer container)
	{
		this.container = container;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				AdsViewContainer.access$1300(this.container);
				break;
		}
	}
}
