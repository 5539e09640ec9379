/*
 * Runs the real DownloadManager against a local HTTP server and watches download rows until they
 * reach a status, because downloads finish on other threads. setUp resets the singletons, marks
 * storage mounted and the network as Wi-Fi, inits Config, starts the server and then inits the
 * manager. Each test mounts handlers that serve BODY, stall, fail or honour a Range header, and
 * mRanges records what resumed requests asked for. mRelease frees stalled handlers. tearDown
 * pauses downloads and counts the latch down before stopping the server. row, waitFor and lastId
 * read the manager's query cursor, and setNetwork and changeNetwork fake connectivity.
 */
package com.easy.downloader.downloads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.webkit.CookieManager;

import com.easy.downloader.AppState;
import com.easy.downloader.application.Config;
import com.easy.downloader.downloads.handler.DownloadHandler;
import com.easy.downloader.util.NetworkStatusWatcher;
import com.mimeren.browser.extensions.ExtensionConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	/**
	 * BODY is filled from a Random seeded with 1, so its content is the same on every run, and
	 * comparing a downloaded file with it checks every byte.
	 */
	private static final byte[] BODY = new byte[100000];
	/**
	 * Stalled and dropped responses stop after HALF (40000) bytes, so their resumes are expected
	 * to ask for bytes=40000-.
	 */
	private static final int HALF = 40000;
	static {
		new Random(1).nextBytes(BODY);
	}

	private Application mApp;
	private HttpServer mServer;
	private DownloadManager mManager;
	/** The Range header of each request, "-" for none. */
	private final List<String> mRanges = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Counted down once, either in a test or in tearDown; await also gives up after 10 seconds, so
	 * no handler blocks longer than that.
	 */
	private final CountDownLatch mRelease = new CountDownLatch(1);

	@Before
	public void setUp() throws IOException {
		AppState.reset();
		mApp = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setNetwork(ConnectivityManager.TYPE_WIFI);
		Config.init(mApp);
		// Port 0 takes any free port; url() reads the actual one back.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool serves requests concurrently, which matters when one handler blocks while
		// another download needs serving.
		mServer.setExecutor(Executors.newCachedThreadPool());
		mServer.start();
		DownloadManager.init(mApp);
		mManager = DownloadManager.getInstance();
	}

	@After
	public void tearDown() {
		// Downloads are paused before the server stops so no task keeps reading from it.
		mManager.pauseAllDownloads();
		// Frees any handler still waiting on the latch, so its thread does not stay blocked after
		// the test.
		mRelease.countDown();
		mServer.stop(0);
		AppState.reset();
	}

	@Test
	public void runsToFinishedThenNotifiesUserAndCaller() throws Exception {
		// Ring plus vibration is checked below as DEFAULT_SOUND | DEFAULT_VIBRATE in the
		// notification's defaults.
		Config.getInstance().setPrompt(Config.NOTIFY_RING_VIBRATION);
		final String[] headers = new String[2];
		mServer.createContext("/f.bin", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				headers[0] = e.getRequestHeaders().getFirst("User-Agent");
				headers[1] = e.getRequestHeaders().getFirst("Cookie");
				serveBody(e);
			}
		});
		String url = url("/f.bin");
		// The cookie is set for this URL; the download request is expected to carry it, which
		// headers[1] checks.
		CookieManager.getInstance().setCookie(url, "k=v");
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		DownloadHandler.onDownloadStartNoStream(activity, url, "UA/1", null, "application/x-test", 5,
				"f.bin", 5, "com.caller", ExtensionConstants.ACTION_DOWNLOAD_COMPLETE);
		// lastId reads the first row of a query ordered by _id, taken here as the row just added.
		long id = lastId();
		ContentValues row = waitFor(id, Downloads.Impl.STATUS_SUCCESS);

		String path = row.getAsString("local_filename");
		// The file lands in Config's Other download directory under the name passed in.
		assertEquals(new File(Config.getDownloadDir("Other"), "f.bin").getPath(), path);
		assertArrayEquals(BODY, Files.readAllBytes(new File(path).toPath()));
		assertEquals(BODY.length, (long) row.getAsLong("bytes_so_far"));
		assertEquals(BODY.length, (long) row.getAsLong("total_size"));
		assertEquals("UA/1", headers[0]);
		assertTrue(headers[1].contains("k=v"));
		assertEquals(0, count(mManager.query(new DownloadManager.Query().setFilterByStatus(23))));
		assertEquals(1, count(mManager.getFinishedFileCursor()));

		NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the download id cast to int.
		Notification n = shadowOf(nm).getNotification((int) id);
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, n.defaults);
		assertEquals("Download complete.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		Intent sent = null;
		// If several broadcasts carry the completion action, the last one is kept.
		for (Intent i : shadowOf(mApp).getBroadcastIntents()) {
			if (ExtensionConstants.ACTION_DOWNLOAD_COMPLETE.equals(i.getAction())) {
				sent = i;
			}
		}
		assertNotNull(sent);
		assertEquals("com.caller", sent.getPackage());
		assertEquals(url, sent.getStringExtra(ExtensionConstants.KEY_URL));
		assertEquals("application/x-test", sent.getStringExtra(ExtensionConstants.KEY_MIMETYPE));
		assertEquals(8, sent.getIntExtra(ExtensionConstants.KEY_STATUS, 0));
		assertEquals(BODY.length, sent.getLongExtra(ExtensionConstants.KEY_TOTAL_BYTES, 0));
		assertEquals(BODY.length, sent.getLongExtra(ExtensionConstants.KEY_CURRENT_BYTES, 0));
		assertEquals("f.bin", sent.getStringExtra(ExtensionConstants.KEY_FILE_NAME));
		assertEquals(path, sent.getStringExtra(ExtensionConstants.KEY_LOCAL_PATH));
		assertTrue(sent.getLongExtra(ExtensionConstants.KEY_TIME, 0) > 0);
		assertEquals("UA/1", sent.getStringExtra(ExtensionConstants.KEY_USER_AGENT));
		assertTrue(sent.getStringExtra(ExtensionConstants.KEY_COOKIE).contains("k=v"));
		assertFalse(sent.hasExtra(ExtensionConstants.KEY_REFERER));
	}

	@Test
	public void pauseKeepsPartialFileAndResumeContinuesWithRange() throws Exception {
		mServer.createContext("/slow.bin", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				// A request with Range is the resume and gets the rest at once; only the first
				// plain request stalls.
				if (e.getRequestHeaders().getFirst("Range") != null) {
					serveBody(e);
					return;
				}
				mRanges.add("-");
				e.sendResponseHeaders(200, BODY.length);
				OutputStream os = e.getResponseBody();
				// Sends 20000 bytes, pauses 1.2 s, then sends 20000 more, so HALF bytes arrive in
				// two bursts with a gap.
				os.write(BODY, 0, HALF / 2);
				os.flush();
				sleep(1200);
				os.write(BODY, HALF / 2, HALF / 2);
				os.flush();
				// The response stays open, short of BODY.length, until released, so the download
				// stays running with exactly HALF bytes on disk.
				await(mRelease);
				e.close();
			}
		});
		long id = add("/slow.bin", "slow.bin");
		ContentValues row = waitFor(id, Downloads.Impl.STATUS_RUNNING);
		File file = new File(row.getAsString("local_filename"));
		// Polls for up to 10 s until the row reports progress and the file holds HALF bytes.
		for (long end = System.currentTimeMillis() + 10000; (row.getAsLong("bytes_so_far") == 0
				|| file.length() < HALF) && System.currentTimeMillis() < end; row = row(id)) {
			sleep(20);
		}
		// the first measuring window ends with the first read after the server's pause
		assertTrue(row.getAsLong("bytes_so_far") > HALF / 2);
		// download_size equal to bytes_so_far, together with download_time of at least 1000 ms,
		// shows that one measured window spans the server's 1.2 s pause.
		assertEquals(row.getAsLong("bytes_so_far"), row.getAsLong("download_size"));
		assertTrue(row.getAsLong("download_time") >= 1000);
		assertEquals(BODY.length, (long) row.getAsLong("total_size"));

		mManager.pauseDownload(id);
		assertEquals(Downloads.Impl.STATUS_PAUSED, (int) row(id).getAsInteger("status"));
		// Releasing the handler ends the old response. The status staying PAUSED and the file
		// staying at 40000 bytes show that the closed connection neither fails the task nor writes
		// more.
		mRelease.countDown();
		sleep(300);
		assertEquals(Downloads.Impl.STATUS_PAUSED, (int) row(id).getAsInteger("status"));
		assertEquals(HALF, file.length());

		mManager.resumeDownload(id);
		waitFor(id, Downloads.Impl.STATUS_SUCCESS);
		assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
		// Exactly two requests were made: the plain first one and a resume from byte 40000.
		assertEquals("[-, bytes=" + HALF + "-]", mRanges.toString());
	}

	@Test
	public void failuresEndWithReasonAfterCountedRetries() throws Exception {
		// With 2 retries, a retryable failure gets 3 attempts in all, while a 404 is tried once,
		// as hits[0] and hits[1] show.
		Config.getInstance().setRetryNum(2);
		final int[] hits = new int[3];
		mServer.createContext("/missing", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				hits[0]++;
				e.sendResponseHeaders(404, -1);
				e.close();
			}
		});
		mServer.createContext("/busy", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				hits[1]++;
				e.sendResponseHeaders(500, -1);
				e.close();
			}
		});
		mServer.createContext("/drop", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				// The first request sends HALF bytes and then throws, dropping the connection;
				// every later request is served by serveBody, which records its Range.
				if (hits[2]++ > 0) {
					serveBody(e);
					return;
				}
				mRanges.add("-");
				e.sendResponseHeaders(200, BODY.length);
				e.getResponseBody().write(BODY, 0, HALF);
				e.getResponseBody().flush();
				throw new IOException("connection dropped");
			}
		});
		long missing = add("/missing", "a.bin");
		long busy = add("/busy", "b.bin");
		long drop = add("/drop", "c.bin");

		ContentValues row = waitFor(missing, Downloads.Impl.STATUS_FAILED);
		// The HTTP status code becomes the row's reason.
		assertEquals(404, (int) row.getAsInteger("reason"));
		assertEquals(1, hits[0]);
		NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Download unsuccessful.", shadowOf(nm).getNotification((int) missing).extras
				.getCharSequence(Notification.EXTRA_TEXT).toString());

		row = waitFor(busy, Downloads.Impl.STATUS_FAILED);
		assertEquals(500, (int) row.getAsInteger("reason"));
		// 500 is retried: 1 try plus 2 retries gives 3 hits.
		assertEquals(3, hits[1]);

		row = waitFor(drop, Downloads.Impl.STATUS_SUCCESS);
		assertArrayEquals(BODY, Files.readAllBytes(new File(row.getAsString("local_filename")).toPath()));
		// The dropped download resumes from the 40000 bytes already saved instead of starting
		// over.
		assertEquals("[-, bytes=" + HALF + "-]", mRanges.toString());
	}

	@Test
	public void taskLimitKeepsOthersWaitingUntilOneEnds() throws Exception {
		// With one running task allowed, the second task must wait while the first one's response
		// is held.
		Config.getInstance().setMaxRunningTask(1);
		mServer.createContext("/held", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				await(mRelease);
				serveBody(e);
			}
		});
		long first = add("/held", "1.bin");
		long second = add("/held", "2.bin");
		waitFor(first, Downloads.Impl.STATUS_RUNNING);
		// The 300 ms pause gives the manager time to start the second task if the limit did not
		// hold.
		sleep(300);
		assertEquals(Downloads.Impl.STATUS_WAITING, (int) row(second).getAsInteger("status"));
		// Releasing the handlers lets the first task finish, which frees the slot for the second.
		mRelease.countDown();
		waitFor(first, Downloads.Impl.STATUS_SUCCESS);
		waitFor(second, Downloads.Impl.STATUS_SUCCESS);
	}

	@Test
	public void wifiOnlyRuleHoldsTasksUntilWifiComes() throws Exception {
		Config.getInstance().setNetworkType(Config.NETWORK_TYPE_WIFI);
		// Registering the watcher lets the connectivity broadcasts sent by changeNetwork be
		// received.
		new NetworkStatusWatcher().register(mApp);
		mServer.createContext("/f.bin", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				serveBody(e);
			}
		});
		// With -1 (no network), the new task is paused and waits for a network.
		changeNetwork(-1);
		long id = add("/f.bin", "f.bin");
		ContentValues row = row(id);
		assertEquals(Downloads.Impl.STATUS_PAUSED, (int) row.getAsInteger("status"));
		assertEquals(Downloads.Impl.REASON_WAITING_FOR_NETWORK, (int) row.getAsInteger("reason"));

		// Mobile data does not satisfy the Wi-Fi-only rule, so the task stays paused and its
		// reason changes to queued for Wi-Fi.
		changeNetwork(ConnectivityManager.TYPE_MOBILE);
		sleep(300);
		row = row(id);
		assertEquals(Downloads.Impl.STATUS_PAUSED, (int) row.getAsInteger("status"));
		assertEquals(Downloads.Impl.REASON_QUEUED_FOR_WIFI, (int) row.getAsInteger("reason"));

		// Wi-Fi lets the held task run to success.
		changeNetwork(ConnectivityManager.TYPE_WIFI);
		waitFor(id, Downloads.Impl.STATUS_SUCCESS);
	}

	@Test
	public void deleteKeepsOrRemovesFileAndRedownloadRunsAgain() throws Exception {
		final int[] hits = new int[1];
		mServer.createContext("/f.bin", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				hits[0]++;
				serveBody(e);
			}
		});
		long kept = add("/f.bin", "kept.bin");
		long again = add("/f.bin", "again.bin");
		File keptFile = new File(waitFor(kept, Downloads.Impl.STATUS_SUCCESS).getAsString("local_filename"));
		File againFile = new File(waitFor(again, Downloads.Impl.STATUS_SUCCESS).getAsString("local_filename"));

		// false removes the row but keeps the file on disk.
		mManager.deleteDownload(false, kept);
		assertNull(row(kept));
		assertTrue(keptFile.exists());

		// The restart fetches the whole file again: 2 first downloads plus 1 restart makes 3 hits.
		mManager.restartOneDownload(again);
		waitFor(again, Downloads.Impl.STATUS_SUCCESS);
		assertEquals(3, hits[0]);
		assertArrayEquals(BODY, Files.readAllBytes(againFile.toPath()));

		// true removes both the row and its file.
		mManager.deleteAllDownloading(true);
		assertNull(row(again));
		assertFalse(againFile.exists());
	}

	/** Serves BODY, from the offset of a "bytes=N-" Range when there is one. */
	private void serveBody(HttpExchange e) throws IOException {
		String range = e.getRequestHeaders().getFirst("Range");
		int from = 0;
		if (range != null) {
			mRanges.add(range);
			// For "bytes=40000-", substring(6, length - 1) drops "bytes=" and the trailing "-" and
			// leaves 40000; only this open-ended form is handled.
			from = Integer.parseInt(range.substring(6, range.length() - 1));
			// For example bytes 40000-99999/100000.
			e.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (BODY.length - 1) + "/" + BODY.length);
		}
		// A range request gets 206 with the remaining 60000 bytes; a plain request gets 200 with
		// all 100000.
		e.sendResponseHeaders(range != null ? 206 : 200, BODY.length - from);
		e.getResponseBody().write(BODY, from, BODY.length - from);
		e.close();
	}

	private String url(String path) {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
	}

	private long add(String path, String name) {
		return mManager.insertDownload(mApp, url(path), name, 5, 5, null, null);
	}

	private long lastId() {
		Cursor c = mManager.query(new DownloadManager.Query().orderBy("_id", 2));
		try {
			// Expects at least one row; on an empty result getLong fails.
			c.moveToFirst();
			return c.getLong(c.getColumnIndexOrThrow("_id"));
		} finally {
			c.close();
		}
	}

	private ContentValues row(long id) {
		// Scans every row of an unfiltered query for the id and returns null once the row is gone,
		// which the delete test relies on.
		Cursor c = mManager.query(new DownloadManager.Query());
		try {
			while (c.moveToNext()) {
				if (c.getLong(c.getColumnIndexOrThrow("_id")) == id) {
					ContentValues v = new ContentValues();
					DatabaseUtils.cursorRowToContentValues(c, v);
					return v;
				}
			}
			return null;
		} finally {
			c.close();
		}
	}

	private ContentValues waitFor(long id, int status) {
		ContentValues row = row(id);
		// Polls every 20 ms for up to 15 s, and the failure message shows the last status and
		// reason. If the row disappears, row returns null and this loop throws.
		for (long end = System.currentTimeMillis() + 15000; row.getAsInteger("status") != status; row = row(id)) {
			assertTrue("status " + row.getAsInteger("status") + " reason " + row.getAsInteger("reason"),
					System.currentTimeMillis() < end);
			sleep(20);
		}
		return row;
	}

	private static int count(Cursor c) {
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	/** -1 for no network. */
	private void setNetwork(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network stands for no connection.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private void changeNetwork(int type) {
		setNetwork(type);
		mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper lets receivers run before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void await(CountDownLatch latch) {
		try {
			// The boolean result is ignored, so after 10 s the caller continues as if released.
			latch.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// Wrapped so handlers and test code need not declare InterruptedException.
			throw new RuntimeException(e);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
