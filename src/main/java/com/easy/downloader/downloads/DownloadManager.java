/*
 * Stores each download as a row of the downloads table and moves it through waiting, running,
 * paused, success and failed. Most public changes edit rows and then call schedule(), which either
 * holds all tasks under the network rule or starts a DownloadThread for the lowest waiting ids
 * while slots are free. A thread reads its row, fetches the URL with manual redirects and a Range
 * for any partial file, and writes progress into the row. When it ends on its own, it reports
 * through finish(), which frees the slot and schedules again. init() must run before
 * getInstance().
 */
package com.easy.downloader.downloads;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.easy.downloader.application.Config;
import com.easy.downloader.downloads.Downloads.Impl;
import com.easy.downloader.model.FileCategory;
import com.easy.downloader.util.FileUtil;
import com.easy.downloader.util.Log;
import com.mimeren.browser.extensions.ExtensionConstants;
import com.service.promotion.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the download rows and runs each task on a thread of its own. At most
 * Config.getMaxRunningTask() tasks run at once, only on a network that Config allows; the rest
 * wait. Every change is announced on Downloads.Impl.CONTENT_URI.
 */
public class DownloadManager {
	private static final String TAG = DownloadManager.class.getSimpleName();
	private static final String TABLE = "downloads";
	private static final String WHERE_ID = "_id = ?";
	/**
	 * Five redirects are followed; a sixth redirect response ends the attempt with
	 * ERROR_TOO_MANY_REDIRECTS.
	 */
	private static final int MAX_REDIRECTS = 5;
	/**
	 * Applies to the connect and to each read, so a stalled server makes a read throw after 20 s.
	 */
	private static final int TIMEOUT_MS = 20000;
	/** Length of a speed measuring window. */
	private static final long WINDOW_MS = 1000;
	/**
	 * Slept in 100 ms steps between attempts, so a cancel is seen within one step.
	 */
	private static final long RETRY_DELAY_MS = 1000;

	/**
	 * Which rows query() returns and in which order.
	 */
	public static class Query {
		public static final int ORDER_ASCENDING = 1;
		public static final int ORDER_DESCENDING = 2;
		/**
		 * Placed as is into the ORDER BY clause; any direction other than ORDER_DESCENDING sorts
		 * ascending.
		 */
		private String mOrderBy = "_id";
		private int mDirection = ORDER_ASCENDING;
		/**
		 * All bits set, so every status passes (status & mask) != 0 until setFilterByStatus
		 * narrows it; the statuses are single bits, e.g. mask 3 keeps waiting and running.
		 */
		private int mStatusMask = ~0;

		public Query orderBy(String column, int direction) {
			mOrderBy = column;
			mDirection = direction;
			return this;
		}

		/** A mask of the Downloads.Impl.STATUS_* values to keep. */
		public Query setFilterByStatus(int mask) {
			mStatusMask = mask;
			return this;
		}
	}

	/**
	 * Set once by init(); getInstance() throws until then.
	 */
	private static DownloadManager sInstance;

	private final Context mContext;
	private final SQLiteDatabase mDb;
	/** The latest thread of each task; a cancelled one stays until it has ended. */
	private final Map<Long, DownloadThread> mThreads = new HashMap<Long, DownloadThread>();

	public static void init(Context context) {
		if (sInstance == null) {
			sInstance = new DownloadManager(context.getApplicationContext());
		}
	}

	public static DownloadManager getInstance() {
		if (sInstance == null) {
			throw new RuntimeException("please first call init(c)");
		}
		return sInstance;
	}

	private DownloadManager(Context context) {
		mContext = context;
		mDb = DatabaseHelper.get(context).getWritableDatabase();
		// Tasks that were running when the process ended start again.
		setStatus("status = ?", args(Impl.STATUS_RUNNING), Impl.STATUS_WAITING, 0);
		// Starts the tasks just set back to waiting, as far as the network rule and free slots
		// allow, so building the manager may start threads.
		schedule();
	}

	public long insertDownload(Context context, String url, String fileName, int fileType,
			int threadNum, String notifyPackage, String notifyAction) {
		return insertDownload(context, url, fileName, fileType, threadNum, notifyPackage,
				notifyAction, null, null, null, null);
	}

	/**
	 * Adds a task that sends the given user agent, cookie and referer with its requests; each of
	 * them and the mime type may be null. A task uses one connection, whatever threadNum says.
	 * 
	 * @return the id of the new task
	 */
	public long insertDownload(Context context, String url, String fileName, int fileType,
			int threadNum, String notifyPackage, String notifyAction, String mimeType,
			String userAgent, String cookie, String referer) {
		// With no mime type given, one is guessed from the lowercased extension; MimeTypeMap gives
		// null for an unknown one, and transfer() then takes the server's Content-Type.
		if (mimeType == null) {
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					FileUtil.getFileStringExtension(fileName).toLowerCase(Locale.US));
		}
		// The file goes in the download folder of its category, e.g. fileName a.mp3 becomes that
		// folder plus /a.mp3.
		File dir = Config.getDownloadDir(FileCategory.getFileCategory(fileType));
		ContentValues v = new ContentValues();
		v.put("uri", url);
		v.put("title", fileName);
		v.put("local_filename", new File(dir, fileName).getPath());
		v.put("media_type", mimeType);
		v.put("file_category", fileType);
		v.put("status", Impl.STATUS_WAITING);
		v.put("last_modified_timestamp", System.currentTimeMillis());
		v.put("notify_package", notifyPackage);
		v.put("notify_action", notifyAction);
		v.put("user_agent", userAgent);
		v.put("cookie", cookie);
		v.put("referer", referer);
		// insert returns the new row id, or -1 when the insert fails; schedule() may start the
		// task before this method returns.
		long id = mDb.insert(TABLE, null, v);
		schedule();
		return id;
	}

	public Cursor query(Query query) {
		// e.g. orderBy("title", ORDER_DESCENDING) gives "title DESC".
		String order = query.mOrderBy + (query.mDirection == Query.ORDER_DESCENDING ? " DESC" : " ASC");
		// The mask goes in as a text argument and SQLite's & converts it, e.g. the default -1
		// keeps every row; the cursor is tied to CONTENT_URI.
		return watched(mDb.query(TABLE, null, "(status & ?) != 0", args(query.mStatusMask), null,
				null, order));
	}

	/** Finished downloads, by category and the newest first within one. */
	public Cursor getFinishedFileCursor() {
		return watched(mDb.query(TABLE, null, "status = ?", args(Impl.STATUS_SUCCESS), null, null,
				"file_category ASC, _id DESC"));
	}

	public synchronized void deleteDownload(boolean deleteFile, long id) {
		// The thread is only flagged, and finish() ignores a cancelled thread, so it leaves the
		// row alone.
		cancel(id);
		Cursor c = mDb.query(TABLE, new String[] { "local_filename" }, WHERE_ID, args(id), null, null, null);
		try {
			// A missing row leaves nothing to delete; the file is removed only when deleteFile is
			// set.
			if (c.moveToFirst() && deleteFile) {
				new File(c.getString(0)).delete();
			}
		} finally {
			c.close();
		}
		mDb.delete(TABLE, WHERE_ID, args(id));
		// The cancelled thread no longer counts against the slots, so another waiting task may
		// start.
		schedule();
	}

	/** Deletes every finished download, with its file when deleteFile is set. */
	public synchronized void deleteAllDownloading(boolean deleteFile) {
		Cursor c = mDb.query(TABLE, new String[] { "_id" }, "status = ?", args(Impl.STATUS_SUCCESS), null, null, null);
		try {
			while (c.moveToNext()) {
				// deleteDownload is synchronized on the same object, which this thread already
				// holds, so the nested call doesn't block.
				deleteDownload(deleteFile, c.getLong(0));
			}
		} finally {
			c.close();
		}
	}

	/** Runs the task again from the start, over any file it had. */
	public synchronized void restartOneDownload(long id) {
		// The new thread that schedule() creates joins this cancelled one before its first
		// transfer, so the two don't write the file at once.
		cancel(id);
		Cursor c = mDb.query(TABLE, new String[] { "local_filename" }, WHERE_ID, args(id), null, null, null);
		try {
			if (!c.moveToFirst()) {
				return;
			}
			// With the file gone, the next transfer() reads a length of 0, sends no Range and
			// starts from byte 0.
			new File(c.getString(0)).delete();
		} finally {
			c.close();
		}
		ContentValues v = new ContentValues();
		v.put("status", Impl.STATUS_WAITING);
		v.put("reason", 0);
		v.put("bytes_so_far", 0);
		v.put("total_size", 0);
		// Cleared along with the counters, so nothing of the last run remains in the row.
		v.putNull("etag");
		v.put("download_size", 0);
		v.put("download_time", 0);
		v.put("last_modified_timestamp", System.currentTimeMillis());
		mDb.update(TABLE, v, WHERE_ID, args(id));
		schedule();
	}

	/** Pauses a waiting or running task; its partial file stays for resumeDownload. */
	public synchronized void pauseDownload(long id) {
		cancel(id);
		// PAUSED is in the list so a task held by the network rule gets reason 0 here, and
		// schedule() then won't release it when the network returns.
		setStatus("_id = ? AND status IN (?, ?, ?)", args(id, Impl.STATUS_WAITING,
				Impl.STATUS_RUNNING, Impl.STATUS_PAUSED), Impl.STATUS_PAUSED, 0);
		schedule();
	}

	/** Queues a paused or failed task again; it goes on from its partial file. */
	public synchronized void resumeDownload(long id) {
		// A task held by the network rule is also paused, so this releases it to waiting;
		// schedule() holds it again if the rule still forbids running.
		setStatus("_id = ? AND status IN (?, ?)", args(id, Impl.STATUS_PAUSED, Impl.STATUS_FAILED),
				Impl.STATUS_WAITING, 0);
		schedule();
	}

	public synchronized void pauseAllDownloads() {
		// Threads are only flagged; they stay in mThreads until they end, and their finish()
		// leaves the rows alone.
		for (DownloadThread t : mThreads.values()) {
			t.cancel();
		}
		setStatus("status IN (?, ?, ?)", args(Impl.STATUS_WAITING, Impl.STATUS_RUNNING,
				Impl.STATUS_PAUSED), Impl.STATUS_PAUSED, 0);
		// Only announces the change; schedule() isn't called, and every waiting or running task is
		// now paused.
		changed();
	}

	/** Applies the network rule again; NetworkStatusWatcher calls it on every change. */
	public void onNetworkChanged() {
		schedule();
	}

	public String getStatusText(int status) {
		int res;
		// Any value other than the five single statuses gives an empty string.
		switch (status) {
			case Impl.STATUS_WAITING:
				res = R.string.download_waiting;
				break;
			case Impl.STATUS_RUNNING:
				res = R.string.download_running;
				break;
			case Impl.STATUS_PAUSED:
				res = R.string.download_paused;
				break;
			case Impl.STATUS_SUCCESS:
				res = R.string.download_success;
				break;
			case Impl.STATUS_FAILED:
				res = R.string.download_error;
				break;
			default:
				return "";
		}
		return mContext.getString(res);
	}

	/**
	 * Holds every task while the network rule forbids running; otherwise releases the tasks it
	 * held and starts waiting ones while slots are free.
	 */
	private synchronized void schedule() {
		int block = networkBlockReason();
		// Rows held by the network rule carry one of its two reasons; user pauses carry reason 0
		// and never match.
		String held = "status = ? AND reason IN (?, ?)";
		String[] heldArgs = args(Impl.STATUS_PAUSED, Impl.REASON_WAITING_FOR_NETWORK, Impl.REASON_QUEUED_FOR_WIFI);
		if (block != 0) {
			for (DownloadThread t : mThreads.values()) {
				t.cancel();
			}
			// Tasks already held are marked again, so their reason follows the current block, e.g.
			// from waiting for network to queued for Wi-Fi.
			setStatus("status IN (?, ?) OR (" + held + ")", args(Impl.STATUS_WAITING, Impl.STATUS_RUNNING,
					Impl.STATUS_PAUSED, Impl.REASON_WAITING_FOR_NETWORK, Impl.REASON_QUEUED_FOR_WIFI),
					Impl.STATUS_PAUSED, block);
		} else {
			setStatus(held, heldArgs, Impl.STATUS_WAITING, 0);
			// Cancelled threads still in mThreads don't take a slot, e.g. 3 allowed with 2 live
			// threads leaves 1, and the query below takes at most 1 waiting row, the lowest id.
			int free = Config.getInstance().getMaxRunningTask();
			for (DownloadThread t : mThreads.values()) {
				free -= t.mCancelled ? 0 : 1;
			}
			if (free > 0) {
				Cursor c = mDb.query(TABLE, new String[] { "_id" }, "status = ?",
						args(Impl.STATUS_WAITING), null, null, "_id ASC", String.valueOf(free));
				try {
					while (c.moveToNext()) {
						long id = c.getLong(0);
						// Marked running before the thread starts, so a later schedule() doesn't
						// pick this row again.
						setStatus(WHERE_ID, args(id), Impl.STATUS_RUNNING, 0);
						// Any earlier thread of the same id is handed over, so the new one waits
						// for it to end before writing.
						DownloadThread t = new DownloadThread(id, mThreads.get(id));
						mThreads.put(id, t);
						t.start();
					}
				} finally {
					c.close();
				}
			}
		}
		// Every path announces the change, so watched cursors reload.
		changed();
	}

	/** 0 when tasks may run, else the reason they are held for. */
	private int networkBlockReason() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one not connected, holds every task.
		if (info == null || !info.isConnected()) {
			return Impl.REASON_WAITING_FOR_NETWORK;
		}
		// Any type other than Wi-Fi counts here when Config allows Wi-Fi only.
		if (info.getType() != ConnectivityManager.TYPE_WIFI
				&& Config.getInstance().getNetworkType() == Config.NETWORK_TYPE_WIFI) {
			return Impl.REASON_QUEUED_FOR_WIFI;
		}
		return 0;
	}

	private void cancel(long id) {
		// Only the latest thread of the id is flagged; flagging one that is already cancelled
		// changes nothing.
		DownloadThread t = mThreads.get(id);
		if (t != null) {
			t.cancel();
		}
	}

	/**
	 * The reason is always written with the status, so passing 0 clears any old reason.
	 */
	private void setStatus(String where, String[] whereArgs, int status, int reason) {
		ContentValues v = new ContentValues();
		v.put("status", status);
		v.put("reason", reason);
		mDb.update(TABLE, v, where, whereArgs);
	}

	private ContentValues readRow(long id) {
		// Reads every column of the row; null when the id has no row, e.g. after deleteDownload.
		Cursor c = mDb.query(TABLE, null, WHERE_ID, args(id), null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			ContentValues row = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(c, row);
			return row;
		} finally {
			c.close();
		}
	}

	private Cursor watched(Cursor c) {
		// Ties the cursor to CONTENT_URI, so each changed() call marks it for reloading.
		c.setNotificationUri(mContext.getContentResolver(), Impl.CONTENT_URI);
		return c;
	}

	private void changed() {
		mContext.getContentResolver().notifyChange(Impl.CONTENT_URI, null);
	}

	/**
	 * Selection arguments must be strings, e.g. args(7L, 1) gives {"7", "1"}.
	 */
	private static String[] args(Object... values) {
		String[] result = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = String.valueOf(values[i]);
		}
		return result;
	}

	/**
	 * Called by a task's thread when it has ended on its own: the user and the caller's package
	 * are told, the row gets its final status, and the slot goes to the next waiting task.
	 */
	private void finish(DownloadThread thread, int status, int reason) {
		synchronized (this) {
			// After a cancel, a newer thread may already have replaced this one for the same id;
			// only this thread's own entry is removed, so the newer one keeps its slot.
			if (mThreads.get(thread.mId) == thread) {
				mThreads.remove(thread.mId);
			}
			// A cancelled thread's row was already set by whoever cancelled it, and a deleted row
			// reads as null; in both cases nothing is written or notified.
			ContentValues row = thread.mCancelled ? null : readRow(thread.mId);
			if (row == null) {
				return;
			}
			ContentValues v = new ContentValues();
			v.put("status", status);
			v.put("reason", reason);
			v.put("last_modified_timestamp", System.currentTimeMillis());
			// The final values are merged into the row first, so both notifications see the final
			// status and time before the database update.
			row.putAll(v);
			notifyUser(thread.mId, row);
			notifyCaller(row);
			mDb.update(TABLE, v, WHERE_ID, args(thread.mId));
		}
		// Outside the block, but schedule() takes the same lock itself; it starts the next waiting
		// task in the freed slot.
		schedule();
	}

	private void notifyUser(long id, ContentValues row) {
		// finish() merged the final status into row, so this reads success or failure.
		boolean ok = row.getAsInteger("status") == Impl.STATUS_SUCCESS;
		int defaults;
		switch (Config.getInstance().getPrompt()) {
			case Config.NOTIFY_RINGS:
				defaults = Notification.DEFAULT_SOUND;
				break;
			case Config.NOTIFY_VIBRATION:
				defaults = Notification.DEFAULT_VIBRATE;
				break;
			case Config.NOTIFY_RING_VIBRATION:
				defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
				break;
			default:
				defaults = 0;
				break;
		}
		Notification n = new Notification.Builder(mContext)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(row.getAsString("title"))
				.setContentText(mContext.getString(ok ? R.string.notification_download_complete
						: R.string.notification_download_failed))
				.setDefaults(defaults).setAutoCancel(true).build();
		NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the task id cast to int, so each task has one notification,
		// replaced if it finishes again.
		nm.notify((int) id, n);
	}

	/** Sends the task's notify action to its notify package, where it has both. */
	private void notifyCaller(ContentValues row) {
		String pkg = row.getAsString("notify_package");
		String action = row.getAsString("notify_action");
		if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(action)) {
			return;
		}
		Intent intent = new Intent(action);
		intent.setPackage(pkg);
		intent.putExtra(ExtensionConstants.KEY_URL, row.getAsString("uri"));
		intent.putExtra(ExtensionConstants.KEY_MIMETYPE, row.getAsString("media_type"));
		// total_size and bytes_so_far have defaults of 0 in the table, so their values here come
		// from the row rather than being absent.
		intent.putExtra(ExtensionConstants.KEY_STATUS, row.getAsInteger("status").intValue());
		intent.putExtra(ExtensionConstants.KEY_TOTAL_BYTES, row.getAsLong("total_size").longValue());
		intent.putExtra(ExtensionConstants.KEY_CURRENT_BYTES, row.getAsLong("bytes_so_far").longValue());
		intent.putExtra(ExtensionConstants.KEY_FILE_NAME, row.getAsString("title"));
		intent.putExtra(ExtensionConstants.KEY_LOCAL_PATH, row.getAsString("local_filename"));
		intent.putExtra(ExtensionConstants.KEY_TIME, row.getAsLong("last_modified_timestamp").longValue());
		String[][] optional = { { "user_agent", ExtensionConstants.KEY_USER_AGENT },
				{ "cookie", ExtensionConstants.KEY_COOKIE }, { "referer", ExtensionConstants.KEY_REFERER } };
		for (String[] o : optional) {
			// User agent, cookie and referer are added only when the row has them, as transfer()
			// sends only the headers that are not null.
			if (row.getAsString(o[0]) != null) {
				intent.putExtra(o[1], row.getAsString(o[0]));
			}
		}
		mContext.sendBroadcast(intent);
	}

	/** Ends a transfer attempt with a reason; a retryable one may be tried again. */
	private static class StopRequest extends Exception {
		/**
		 * Either an HTTP status of 400 or above or one of the Downloads.Impl ERROR_ values.
		 */
		final int mReason;
		/**
		 * True for server errors of 500 and up and for IOExceptions; run() then tries again until
		 * the retry count is used up.
		 */
		final boolean mRetry;

		StopRequest(int reason, boolean retry) {
			mReason = reason;
			mRetry = retry;
		}
	}

	/**
	 * One run of one task. cancel() (pause, delete, network rule) ends it without touching its
	 * row; otherwise it ends in finish() with success or failure after its retries.
	 */
	private class DownloadThread extends Thread {
		final long mId;
		/** A cancelled thread of the same task that may still be writing the file. */
		private DownloadThread mPrevious;
		/** Seen after each read; a read blocked on a stalled server ends at its timeout. */
		volatile boolean mCancelled;

		DownloadThread(long id, DownloadThread previous) {
			mId = id;
			mPrevious = previous;
		}

		void cancel() {
			mCancelled = true;
		}

		@Override
		public void run() {
			try {
				if (mPrevious != null) {
					// Waits for the cancelled thread of the same task, which may still be writing
					// the file; if interrupted, it returns without calling finish().
					mPrevious.join();
				}
			} catch (InterruptedException e) {
				return;
			}
			mPrevious = null;
			// With getRetryNum() 2, repeated retryable failures give attempts 0, 1 and 2; after
			// attempt 2 fails, attempt >= retries ends the loop, so there are three attempts in
			// all.
			int retries = Config.getInstance().getRetryNum();
			StopRequest stop = null;
			// Once cancelled, no further attempt starts; stop is null if none ran, and finish()
			// ignores a cancelled thread anyway.
			for (int attempt = 0; !mCancelled; attempt++) {
				try {
					transfer();
					stop = null;
					break;
				} catch (IOException e) {
					// Network errors, timeouts and the short-body check in transfer() all land
					// here as retryable.
					stop = new StopRequest(Impl.ERROR_HTTP_DATA_ERROR, true);
				} catch (StopRequest e) {
					stop = e;
				}
				Log.d(TAG, "task " + mId + " attempt " + attempt + " failed: " + stop.mReason);
				// A stop that can't be retried fails the task at once.
				if (!stop.mRetry || attempt >= retries) {
					break;
				}
				// At most ten sleeps of 100 ms for the 1000 ms delay, leaving early when
				// cancelled.
				for (long waited = 0; waited < RETRY_DELAY_MS && !mCancelled; waited += 100) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			// Reached after success, after the last failure, or after a cancel; finish() drops the
			// cancelled case.
			finish(this, stop == null ? Impl.STATUS_SUCCESS : Impl.STATUS_FAILED,
					stop == null ? 0 : stop.mReason);
		}

		/** One attempt, continuing the partial file where the server takes a Range. */
		private void transfer() throws IOException, StopRequest {
			ContentValues row = readRow(mId);
			if (row == null) {
				// The row was deleted; marking the thread cancelled ends run() without any update.
				mCancelled = true;
				return;
			}
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				// Storage that isn't mounted fails the task without retry.
				throw new StopRequest(Impl.ERROR_DEVICE_NOT_FOUND, false);
			}
			File file = new File(row.getAsString("local_filename"));
			// 0 when the file doesn't exist, so a fresh task sends no Range.
			long have = file.length();
			URL url = new URL(row.getAsString("uri"));
			HttpURLConnection c;
			for (int redirects = 0;; redirects++) {
				c = (HttpURLConnection) url.openConnection();
				// Redirects are followed by hand, so each hop gets the same headers and Range, and
				// the hop count stays limited.
				c.setInstanceFollowRedirects(false);
				c.setConnectTimeout(TIMEOUT_MS);
				c.setReadTimeout(TIMEOUT_MS);
				header(c, "User-Agent", row.getAsString("user_agent"));
				header(c, "Cookie", row.getAsString("cookie"));
				header(c, "Referer", row.getAsString("referer"));
				if (have > 0) {
					c.setRequestProperty("Range", "bytes=" + have + "-");
				}
				// Sends the request and reads the status line.
				int code = c.getResponseCode();
				if (code != 301 && code != 302 && code != 303 && code != 307 && code != 308) {
					break;
				}
				String location = c.getHeaderField("Location");
				c.disconnect();
				if (location == null) {
					throw new StopRequest(Impl.ERROR_UNHANDLED_HTTP_CODE, false);
				}
				// Checked after the Location, so redirects 0 to 4 are followed and the sixth
				// redirect response fails.
				if (redirects >= MAX_REDIRECTS) {
					throw new StopRequest(Impl.ERROR_TOO_MANY_REDIRECTS, false);
				}
				// A relative Location is resolved against the current URL.
				url = new URL(url, location);
			}
			try {
				int code = c.getResponseCode();
				if (code >= 400) {
					// The HTTP code itself becomes the reason; 5xx is retried, 4xx is not.
					throw new StopRequest(code, code >= 500);
				} else if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
					throw new StopRequest(Impl.ERROR_UNHANDLED_HTTP_CODE, false);
				}
				boolean append = code == HttpURLConnection.HTTP_PARTIAL;
				if (!append) {
					// 200 means the whole body is coming, so the file is overwritten from byte 0
					// instead of appended to.
					have = 0;
				}
				long length = c.getContentLengthLong();
				// e.g. 4000 bytes on disk and a 206 with Content-Length 6000 give total 10000; an
				// unknown length (-1) gives 0, which is filled in after the copy.
				long total = length < 0 ? 0 : have + length;
				ContentValues v = new ContentValues();
				v.put("total_size", total);
				v.put("bytes_so_far", have);
				v.put("etag", c.getHeaderField("ETag"));
				// The speed counters start fresh for this attempt.
				v.put("download_size", 0);
				v.put("download_time", 0);
				String type = c.getContentType();
				if (row.getAsString("media_type") == null && type != null) {
					// Only when no mime type was known, e.g. "text/html; charset=utf-8" gives
					// "text/html".
					v.put("media_type", type.split(";")[0].trim());
				}
				mDb.update(TABLE, v, WHERE_ID, args(mId));
				// Announced before the body is read, so watchers see the size and start offset.
				changed();
				have = copy(c.getInputStream(), file, append, have);
				if (mCancelled || (total > 0 && have < total)) {
					// A cancel and a short body both end as IOException, which run() retries, e.g.
					// 9000 of 10000 bytes makes the next attempt ask for bytes=9000-.
					throw new IOException("transfer ended at " + have + " of " + total);
				}
				// With an unknown length, the bytes written become the total.
				if (total == 0) {
					v.clear();
					v.put("total_size", have);
					mDb.update(TABLE, v, WHERE_ID, args(mId));
				}
			} finally {
				// Disconnects on every path, including the StopRequest throws above.
				c.disconnect();
			}
		}

		/** Writes the body to the file, updating progress once per measuring window. */
		private long copy(InputStream in, File file, boolean append, long have) throws IOException, StopRequest {
			// Cancelled during the header exchange: nothing is opened or written.
			if (mCancelled) {
				return have;
			}
			OutputStream out;
			try {
				// Creates the category folder if needed; the stream appends only after a 206.
				file.getParentFile().mkdirs();
				out = new FileOutputStream(file, append);
			} catch (IOException e) {
				// Opening the stream throws FileNotFoundException, an IOException, when the file
				// can't be opened; this fails the task without retry.
				throw new StopRequest(Impl.ERROR_FILE_ERROR, false);
			}
			byte[] buffer = new byte[8192];
			long windowStart = System.currentTimeMillis();
			long windowBytes = 0;
			try {
				int n;
				// The cancel flag is checked after each read, so the bytes of the read that sees
				// it are not written.
				while ((n = in.read(buffer)) != -1 && !mCancelled) {
					try {
						out.write(buffer, 0, n);
					} catch (IOException e) {
						// Less usable space than the failed chunk is taken as a full disk; any
						// other write error is a file error. Neither is retried.
						throw new StopRequest(file.getParentFile().getUsableSpace() < n
								? Impl.ERROR_INSUFFICIENT_SPACE : Impl.ERROR_FILE_ERROR, false);
					}
					have += n;
					windowBytes += n;
					long elapsed = System.currentTimeMillis() - windowStart;
					// e.g. 300000 bytes after 1200 ms: the window is written as 300000 bytes over
					// 1200 ms, then a new one starts at the time just measured.
					if (elapsed >= WINDOW_MS) {
						progress(have, windowBytes, elapsed);
						windowStart += elapsed;
						windowBytes = 0;
					}
				}
				// Writes the last, partial window too, so bytes_so_far ends at the full count even
				// for a short or cancelled transfer.
				progress(have, windowBytes, System.currentTimeMillis() - windowStart);
			} finally {
				// Both streams are closed whether the loop ended normally or by a throw.
				out.close();
				in.close();
			}
			return have;
		}

		private void progress(long have, long windowBytes, long windowMs) {
			// download_size over download_time gives the speed of the latest window in bytes per
			// millisecond.
			ContentValues v = new ContentValues();
			v.put("bytes_so_far", have);
			v.put("download_size", windowBytes);
			v.put("download_time", windowMs);
			mDb.update(TABLE, v, WHERE_ID, args(mId));
			changed();
		}

		private void header(HttpURLConnection c, String name, String value) {
			// A null value sends no header.
			if (value != null) {
				c.setRequestProperty(name, value);
			}
		}
	}
}
