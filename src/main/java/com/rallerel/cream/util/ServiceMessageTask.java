/*
 * Runnable that, when run, sends a Message carrying its stored code and Context to
 * ServicesHelper.handler, so the matching work runs on that handler's thread.
 */
package com.rallerel.cream.util;

import android.content.Context;
import android.os.Message;

final class ServiceMessageTask implements Runnable
{
	private Context context;
	private int what = 0;

	public ServiceMessageTask(ServicesHelper helper, Context context, int what)
	{
		this.context = context;
		this.what = what;
	}

	@Override
	public final void run()
	{
		Message message = new Message();
		message.what = this.what;
		// The Context rides in obj so that case 0 in ServicesHandler can cast it back.
		message.obj = this.context;
		ServicesHelper.handler.sendMessage(message);
	}
}
