package com.easy.downloader.downloads;

import android.net.Uri;

/**
 * The URIs that download and browser changes are announced on, and the status and reason values
 * of a download row.
 */
public final class Downloads {

	public static final class Impl {
		public static final Uri CONTENT_URI = Uri.parse("content://com.et.easy.download.pro.downloads/downloads");
		/** Bookmarks and history. */
		public static final Uri BROWSER_CONTENT_URI = Uri.parse("content://com.et.easy.download.pro.downloads/browser");

		public static final int STATUS_WAITING = 1;
		public static final int STATUS_RUNNING = 2;
		public static final int STATUS_PAUSED = 4;
		public static final int STATUS_SUCCESS = 8;
		public static final int STATUS_FAILED = 16;

		/** Paused with no network. */
		public static final int REASON_WAITING_FOR_NETWORK = 2;
		/** Paused on a mobile network while only Wi-Fi is allowed. */
		public static final int REASON_QUEUED_FOR_WIFI = 3;
		public static final int ERROR_FILE_ERROR = 1001;
		public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
		public static final int ERROR_HTTP_DATA_ERROR = 1004;
		public static final int ERROR_TOO_MANY_REDIRECTS = 1005;
		public static final int ERROR_INSUFFICIENT_SPACE = 1006;
		public static final int ERROR_DEVICE_NOT_FOUND = 1007;
	}
}
