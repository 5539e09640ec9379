package com.easy.downloader.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.easy.downloader.downloads.DownloadManager;

/**
 * Has DownloadManager apply its network rule whenever connectivity changes.
 */
public class NetworkStatusWatcher extends BroadcastReceiver {

	public void register(Context context) {
		context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadManager.getInstance().onNetworkChanged();
	}
}
