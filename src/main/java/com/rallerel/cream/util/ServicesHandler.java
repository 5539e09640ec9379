/*
 * Dispatches messages by their what code: 0 passes the Context from msg.obj to
 * ServicesHelper.access$1400, printing and swallowing any exception; 1 runs an update check with
 * ServicesHelper.appContext; other codes are ignored.
 */
package com.rallerel.cream.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.rallerel.cream.services.CheckUpdateService;

final class ServicesHandler extends Handler
{
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			try
			{
				ServicesHelper.access$1400((Context) msg.obj);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case 1:
			CheckUpdateService.checkUpdate(ServicesHelper.appContext);
			break;
		}

		super.handleMessage(msg);
	}
}
