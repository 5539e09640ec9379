/*
 * Timer task that sends message 1 to the container's handler on each tick, so the work leaves the
 * Timer thread.
 */
package com.rallerel.cream.view;

import java.util.TimerTask;

final class ContainerTimerTask extends TimerTask
{
	private AdsViewContainer container;

	ContainerTimerTask(AdsViewContainer container)
	{
		this.container = container;
	}

	@Override
	public final void run()
	{
		this.container.handler.sendEmptyMessage(1);
	}
}
