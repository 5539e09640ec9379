package com.easy.downloader;

import com.dropbox.client2.android.DropboxApp;
import com.dropbox.client2.android.DropboxClient;
import com.easy.downloader.application.Config;
import com.easy.downloader.downloads.DatabaseHelper;
import com.easy.downloader.downloads.DownloadManager;
import com.easy.downloader.model.BookmarkManager;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app's singletons outlive a test inside one Robolectric sandbox and would keep that test's
 * context: a test class that starts the app calls reset() after each test, so that the next
 * test's DownloaderApplication sets them up anew.
 */
public class AppState {
	public static void reset() {
		try {
			DownloadManager.getInstance().pauseAllDownloads();
		} catch (RuntimeException notStarted) {
			// no manager in this test
		}
		for (Class<?> c : new Class<?>[] { Config.class, DownloadManager.class, DatabaseHelper.class,
				BookmarkManager.class, DropboxApp.class, DropboxClient.class }) {
			ReflectionHelpers.setStaticField(c, "sInstance", null);
		}
	}
}
