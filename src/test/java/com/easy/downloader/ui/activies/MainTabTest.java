/*
 * Robolectric tests that drive the downloader's main tabbed screen end to end: the first-start
 * guide, the new-task dialog, the main and exit menus, the Downloading list with its item menu,
 * and the Finished list with its item menu. setUp starts a local HTTP server that the downloads
 * fetch from. Each test adds tasks through DownloadManager, then polls their rows with waitFor
 * until the background download reaches a given status, and only then works the UI. UI steps go
 * through small helpers that dispatch keys or clicks and idle the main looper, so dialogs and
 * reloaded rows exist before the next assertion. tearDown resets AppState, releases any stalled
 * "/held" response and stops the server.
 */
package com.easy.downloader.ui.activies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.DropboxApp;
import com.easy.downloader.AppState;
import com.easy.downloader.application.Config;
import com.easy.downloader.downloads.DownloadManager;
import com.easy.downloader.downloads.Downloads.Impl;
import com.easy.downloader.model.FileCategory;
import com.easy.downloader.ui.activies.browser.BrowserActivity;
import com.easy.downloader.ui.activies.help.DownloadHelpActivity;
import com.easy.downloader.ui.activies.help.StartGuideHelpActivity;
import com.easy.downloader.ui.activies.help.StartGuideSettingActivity;
import com.easy.downloader.ui.activies.settings.DownloadSettingsActivity;
import com.service.promotion.R;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainTabTest {
	/**
	 * 100000 zero bytes are served for every found path; 100000 / 1024 = 97.656, which the lists
	 * show as "97.66KB".
	 */
	private static final byte[] BODY = new byte[100000];

	private Application mApp;
	private HttpServer mServer;
	/**
	 * One-shot latch that the "/held" handler waits on. Only tearDown counts it down, so a held
	 * download stays RUNNING for the whole test, bounded by the 20-second await.
	 */
	private final CountDownLatch mRelease = new CountDownLatch(1);
	/**
	 * Counts requests for "/song.mp3". It is written on server threads and read after waitFor, and
	 * the redownload check expects 2 (the first fetch plus the redownload).
	 */
	private int mSongHits;

	@Before
	public void setUp() throws IOException {
		mApp = RuntimeEnvironment.getApplication();
		// the lists reload on the main thread, so idle() shows their new rows
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Config.getDownloadDir and the file checks need mounted storage. Wi-Fi is set so that
		// added tasks run; newTaskFromTheMainMenuAndFromASend switches the network off so its
		// tasks wait instead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setNetwork(ConnectivityManager.TYPE_WIFI);
		// Port 0 lets the OS pick a free port, and url() reads it back from getAddress, so no test
		// hard-codes a port.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool gives a stalled "/held" exchange its own thread, so other requests are
		// still served while it blocks.
		mServer.setExecutor(Executors.newCachedThreadPool());
		// "/held" sends part of the body and then stalls; "/missing" is not found
		mServer.createContext("/", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				String path = e.getRequestURI().getPath();
				if (path.equals("/missing")) {
					e.sendResponseHeaders(404, -1);
				} else {
					// Counted before the response is sent, so every GET of the song counts,
					// including the one the redownload makes.
					mSongHits += path.equals("/song.mp3") ? 1 : 0;
					e.sendResponseHeaders(200, BODY.length);
					boolean held = path.equals("/held");
					// "/held" announces 100000 bytes but writes 50000, so the client keeps a
					// partial file and its task stays RUNNING until the latch releases.
					e.getResponseBody().write(BODY, 0, held ? BODY.length / 2 : BODY.length);
					e.getResponseBody().flush();
					if (held) {
						await(mRelease);
					}
				}
				// For "/held" this runs only after the latch is released or the 20 s wait ends.
				e.close();
			}
		});
		mServer.start();
	}

	@After
	public void tearDown() {
		AppState.reset();
		// The latch is released before stop so that handler threads blocked on "/held" can return;
		// stop(0) does not wait for open exchanges.
		mRelease.countDown();
		mServer.stop(0);
	}

	@Test
	public void firstStartGoesThroughTheGuideAndLaterStartsGoStraightToTheMainScreen() {
		// The settings step is built from the intent the guide really started, so the test follows
		// the app's own navigation path.
		StartGuideHelpActivity help = Robolectric.buildActivity(StartGuideHelpActivity.class).setup().get();
		help.findViewById(R.id.btn_next).performClick();
		Activity setting = Robolectric.buildActivity(StartGuideSettingActivity.class,
				shadowOf(help).getNextStartedActivity()).setup().get();
		// Checking the 2G Wi-Fi option clears the plain Wi-Fi box, and Done stores
		// NETWORK_TYPE_WIFI_2G in Config.
		setting.findViewById(R.id.wifi_2g_checkbox).performClick();
		assertFalse(((CheckBox) setting.findViewById(R.id.wifi_checkbox)).isChecked());
		setting.findViewById(R.id.btn_done).performClick();
		assertEquals(Config.NETWORK_TYPE_WIFI_2G, Config.getInstance().getNetworkType());

		// MainTab is built from the intent that the settings step started. Its first tab hosts
		// DownloadingActivity inside the tab's LocalActivityManager, so that child's getParent()
		// must be the MainTab itself.
		MainTab tab = start(shadowOf(setting).getNextStartedActivity());
		ViewGroup tabs = (ViewGroup) tab.findViewById(android.R.id.tabs);
		assertEquals("Downloading", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("Finished", ((TextView) tabs.getChildAt(1)).getText().toString());
		Activity current = tab.getLocalActivityManager().getCurrentActivity();
		assertTrue(current instanceof DownloadingActivity);
		assertSame(tab, current.getParent());

		// With the guide already completed above, a new guide finishes at once and starts MainTab
		// instead.
		help = Robolectric.buildActivity(StartGuideHelpActivity.class).setup().get();
		assertTrue(help.isFinishing());
		assertEquals(MainTab.class.getName(),
				shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newTaskFromTheMainMenuAndFromASend() throws IOException {
		setNetwork(-1); // the tasks wait
		// A song.mp3 already in the Music download folder forces the dialog to choose a new name
		// for the task below.
		File existing = new File(Config.getDownloadDir("Music"), "song.mp3");
		existing.getParentFile().mkdirs();
		existing.createNewFile();
		ClipboardManager clipboard = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
		// The new-task dialog pre-fills the address from the clipboard and the file name from the
		// URL's last path segment.
		clipboard.setPrimaryClip(ClipData.newPlainText(null, url("/song.mp3")));
		MainTab tab = start(new Intent());
		press(tab, KeyEvent.KEYCODE_MENU);
		click(dialog(), R.id.main_menu_newtask);
		Dialog task = dialog();
		EditText address = (EditText) task.findViewById(R.id.new_task_address);
		EditText name = (EditText) task.findViewById(R.id.new_task_filename);
		assertEquals(url("/song.mp3"), address.getText().toString());
		assertEquals("song.mp3", name.getText().toString());
		// Validation is traced in order: an empty address gives the first toast, a name containing
		// ':' gives the second and the dialog stays open, and only a valid name closes it.
		address.setText("");
		click(task, R.id.ok_button);
		assertEquals("The address is empty.", ShadowToast.getTextOfLatestToast());
		address.setText(url("/song.mp3"));
		name.setText("a:b.mp3");
		click(task, R.id.ok_button);
		assertEquals("The file name is not valid.", ShadowToast.getTextOfLatestToast());
		assertTrue(task.isShowing());
		name.setText("song.mp3");
		click(task, R.id.ok_button);
		assertFalse(task.isShowing());
		// The name "song.mp3" collides with the existing file, so the stored title becomes
		// "song(1).mp3".
		assertEquals("song(1).mp3", row(lastId()).getAsString("title"));

		// A SEND intent opens the new-task dialog at once. Its extras useragent, cookiedata,
		// notificationpackage and notificationaction are stored in user_agent, cookie,
		// notify_package and notify_action, and the ".apk" name gives file_category APK.
		tab = start(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, url("/app.apk"))
				.putExtra("useragent", "UA/2").putExtra("cookiedata", "k=v")
				.putExtra("notificationpackage", "com.caller").putExtra("notificationaction", "caller.DONE"));
		click(dialog(), R.id.ok_button);
		ContentValues row = row(lastId());
		assertEquals("app.apk", row.getAsString("title"));
		assertEquals(FileCategory.APK, (int) row.getAsInteger("file_category"));
		assertEquals("UA/2", row.getAsString("user_agent"));
		assertEquals("k=v", row.getAsString("cookie"));
		assertEquals("com.caller", row.getAsString("notify_package"));
		assertEquals("caller.DONE", row.getAsString("notify_action"));
	}

	@Test
	public void menuItemsAndTheExitDialogMinimizeOrPauseAndEnd() {
		// A running download is needed so the test can show that Minimize leaves it RUNNING while
		// Exit pauses it.
		long id = add("/held", "held.bin");
		waitFor(id, Impl.STATUS_RUNNING);
		MainTab tab = start(new Intent());
		// Each row pairs a menu item id with its expected target. The rating intent has no
		// component, so its market URI data string is compared instead.
		Object[][] items = { { R.id.main_menu_settings, DownloadSettingsActivity.class.getName() },
				{ R.id.main_menu_help, DownloadHelpActivity.class.getName() },
				{ R.id.main_menu_rating, "market://details?id=" + mApp.getPackageName() } };
		for (Object[] item : items) {
			press(tab, KeyEvent.KEYCODE_MENU);
			click(dialog(), (Integer) item[0]);
			Intent started = shadowOf(tab).getNextStartedActivity();
			assertEquals(item[1], started.getComponent() != null ? started.getComponent().getClassName()
					: started.getDataString());
		}
		tab.findViewById(R.id.start_browser).performClick();
		assertEquals(BrowserActivity.class.getName(),
				shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		press(tab, KeyEvent.KEYCODE_MENU);
		click(dialog(), R.id.main_menu_dolphin);
		assertEquals("No app store is installed.", ShadowToast.getTextOfLatestToast());

		// Back opens the exit dialog. Minimize only closes the dialog; finishing the screen and
		// pausing the task come later from the menu's exit path.
		press(tab, KeyEvent.KEYCODE_BACK);
		Dialog exit = dialog();
		click(exit, R.id.minimize_button);
		assertFalse(exit.isShowing());
		assertFalse(tab.isFinishing());
		assertEquals(Impl.STATUS_RUNNING, status(id));

		press(tab, KeyEvent.KEYCODE_MENU);
		click(dialog(), R.id.main_menu_exit);
		click(dialog(), R.id.exit_button);
		assertTrue(tab.isFinishing());
		assertEquals(Impl.STATUS_PAUSED, status(id));
	}

	@Test
	public void downloadingListAndItsItemMenu() throws IOException {
		// The failed row is added first, so the newer held row takes list position 0 and gone.bin
		// takes position 1.
		long failed = add("/missing", "gone.bin");
		waitFor(failed, Impl.STATUS_FAILED);
		long running = add("/held", "run.bin");
		File partial = new File(waitFor(running, Impl.STATUS_RUNNING).getAsString("local_filename"));
		// Waits until part of the body has reached disk, so the running row has progress to show.
		while (partial.length() == 0) {
			sleep(20);
		}
		MainTab tab = start(new Intent());
		DownloadingActivity list = (DownloadingActivity) tab.getLocalActivityManager().getCurrentActivity();
		ListView lv = list.getListView();
		View item = lv.getAdapter().getView(0, null, lv);
		assertEquals("run.bin", text(item, R.id.download_title));
		// Only the text from the last '/' onward is compared, which is the 97.66KB total; the
		// downloaded part before it depends on timing. The failed row shows no progress text.
		assertEquals("/97.66KB", text(item, R.id.downloading_text).replaceAll(".*/", "/"));
		item = lv.getAdapter().getView(1, null, lv);
		assertEquals("gone.bin", text(item, R.id.download_title));
		assertEquals("", text(item, R.id.downloading_text));

		// The item menu's label follows the status. Pause asks for confirmation first, Resume acts
		// at once, and Pause all pauses the running task again.
		Dialog menu = open(lv, 0);
		assertEquals("Pause", text(menu, R.id.menu_pause));
		click(menu, R.id.menu_pause);
		Dialog confirm = dialog();
		assertEquals("Pause the download of run.bin?", text(confirm, R.id.text_pasue_confirm));
		click(confirm, R.id.ok_button);
		assertEquals(Impl.STATUS_PAUSED, status(running));
		menu = open(lv, 0);
		assertEquals("Resume", text(menu, R.id.menu_pause));
		click(menu, R.id.menu_pause);
		assertEquals(Impl.STATUS_RUNNING, status(running));
		click(open(lv, 0), R.id.menu_pauseall);
		assertEquals(Impl.STATUS_PAUSED, status(running));

		// The failed row's details show the error section with a reason text.
		click(open(lv, 1), R.id.menu_details);
		Dialog details = dialog();
		assertEquals(View.VISIBLE, details.findViewById(R.id.detail_error_ly).getVisibility());
		assertEquals("Could not connect to the server", text(details, R.id.detail_error_reason));

		// A delete without the checkbox removes only the row and keeps the partial file. The
		// failed row then moves to position 0. Its file is created first so that a delete with the
		// box checked can be seen removing it, which leaves the list empty and shows the empty
		// view.
		click(open(lv, 0), R.id.menu_delete);
		click(dialog(), R.id.ok_button);
		assertNull(row(running));
		assertTrue(partial.exists());
		File gone = new File(row(failed).getAsString("local_filename"));
		gone.createNewFile();
		click(open(lv, 0), R.id.menu_delete);
		Dialog delete = dialog();
		((CheckBox) delete.findViewById(R.id.delete_file_checkBox)).setChecked(true);
		click(delete, R.id.ok_button);
		assertNull(row(failed));
		assertFalse(gone.exists());
		assertEquals(0, lv.getCount());
		assertEquals(View.VISIBLE, list.findViewById(android.R.id.empty).getVisibility());
	}

	@Test
	public void finishedListGroupsByTypeAndItsItemMenu() throws IOException {
		// Two finished downloads of different categories give two groups, Music and Documents,
		// each with a count of 1.
		long song = add("/song.mp3", "song.mp3");
		long doc = add("/doc.txt", "doc.txt");
		File songFile = new File(waitFor(song, Impl.STATUS_SUCCESS).getAsString("local_filename"));
		File docFile = new File(waitFor(doc, Impl.STATUS_SUCCESS).getAsString("local_filename"));
		// The controller is kept so that pause().resume() can be driven later. Clicking tab child
		// 1 switches to the Finished list.
		ActivityController<MainTab> main = Robolectric.buildActivity(MainTab.class).setup();
		MainTab tab = main.get();
		((ViewGroup) tab.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
		DownloadFinishedActivity finished = (DownloadFinishedActivity) tab.getLocalActivityManager()
				.getCurrentActivity();
		ExpandableListView lv = finished.getExpandableListView();
		ExpandableListAdapter adapter = lv.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals("Music (1)", text(adapter.getGroupView(0, false, null, lv), R.id.title));
		assertEquals("Documents (1)", text(adapter.getGroupView(1, false, null, lv), R.id.title));
		View child = adapter.getChildView(0, 0, false, null, lv);
		assertEquals("song.mp3", text(child, R.id.child));
		assertEquals("97.66KB", text(child, R.id.file_size));

		// After group 0 is expanded, flat position 1 is its first child, because position 0 is the
		// group header. A click opens the file with ACTION_VIEW as audio/mpeg.
		lv.expandGroup(0);
		lv.performItemClick(null, 1, 0);
		assertOpened(songFile);
		// For an audio file the long-press menu labels its open button "Play". Redownload fetches
		// the song again, which makes mSongHits 2.
		Dialog menu = longPress(lv);
		assertEquals("Play", text(menu, R.id.btn_open));
		click(menu, R.id.btn_open);
		assertOpened(songFile);
		click(longPress(lv), R.id.btn_detail);
		Dialog details = dialog();
		assertEquals("Finished", text(details, R.id.detail_status));
		assertEquals(View.GONE, details.findViewById(R.id.detail_error_ly).getVisibility());
		click(longPress(lv), R.id.btn_redown);
		waitFor(song, Impl.STATUS_SUCCESS);
		assertEquals(2, mSongHits);
		// upload: the first starts the sign-in, which completes when the user comes back to the
		// main screen; the next puts the file in the cloud folder
		File cloud = Files.createTempDirectory("cloud").toFile();
		// The first upload only starts the sign-in, so the account is not linked and the folder
		// stays empty. The resume after pause completes it, and the second upload copies the file
		// once the looper is idled.
		System.setProperty(DropboxAPI.CLOUD_FOLDER_PROPERTY, cloud.getPath());
		click(longPress(lv), R.id.btn_upload);
		assertFalse(DropboxApp.getInstance().isLinked());
		assertEquals(0, cloud.list().length);
		main.pause().resume();
		click(longPress(lv), R.id.btn_upload);
		idle();
		assertEquals(songFile.length(), new File(cloud, "song.mp3").length());

		// Group 0 is expanded before each long press, because longPress targets flat position 1.
		lv.expandGroup(0);
		click(longPress(lv), R.id.btn_delete);
		Dialog delete = dialog();
		((CheckBox) delete.findViewById(R.id.delete_file_checkBox)).setChecked(true);
		click(delete, R.id.ok_button);
		assertNull(row(song));
		assertFalse(songFile.exists());
		// Deleting the only song with its file removes the Music group. Delete all then removes
		// the remaining row but keeps doc.txt on disk, since no checkbox was set.
		assertEquals(1, adapter.getGroupCount());
		lv.expandGroup(0);
		click(longPress(lv), R.id.btn_deleteall);
		click(dialog(), R.id.ok_button);
		assertNull(row(doc));
		assertTrue(docFile.exists());
		assertEquals(0, adapter.getGroupCount());
	}

	/**
	 * Only used for the song, hence the fixed audio/mpeg type; the intent's data path must be the
	 * file's path.
	 */
	private void assertOpened(File file) {
		Intent open = shadowOf(mApp).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(file.getPath(), open.getData().getPath());
		assertEquals("audio/mpeg", open.getType());
	}

	private static MainTab start(Intent intent) {
		return Robolectric.buildActivity(MainTab.class, intent).setup().get();
	}

	/** A press as it arrives from the window, while a tab's activity is showing. */
	private static void press(Activity activity, int keyCode) {
		View decor = activity.getWindow().getDecorView();
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/**
	 * Idles first so the list holds its reloaded rows, then clicks the row to open its item menu
	 * dialog.
	 */
	private static Dialog open(ListView lv, int position) {
		idle();
		lv.performItemClick(null, position, 0);
		return dialog();
	}

	/** A long press on the first child of the first group, which is expanded. */
	private static Dialog longPress(ExpandableListView lv) {
		// Calls the long-click listener directly at flat position 1, skipping touch handling.
		idle();
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
		return dialog();
	}

	private static Dialog dialog() {
		// Idles so that a dialog shown from a posted message exists before the latest one is
		// fetched.
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String url(String path) {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
	}

	private long add(String path, String name) {
		// The task is inserted straight into DownloadManager, with its file category derived from
		// the name.
		return DownloadManager.getInstance().insertDownload(mApp, url(path), name,
				FileCategory.getFileCategory(name), 5, null, null);
	}

	private static long lastId() {
		// The first row under this ordering is taken as the id of the most recently added task.
		Cursor c = DownloadManager.getInstance().query(new DownloadManager.Query().orderBy("_id", 2));
		try {
			c.moveToFirst();
			return c.getLong(c.getColumnIndexOrThrow("_id"));
		} finally {
			c.close();
		}
	}

	private static ContentValues row(long id) {
		// Scans the whole unfiltered query for the id and returns null once the row is gone, which
		// the delete assertions rely on.
		Cursor c = DownloadManager.getInstance().query(new DownloadManager.Query());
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

	private static int status(long id) {
		// Throws a NullPointerException when the row no longer exists, because row returns null.
		return row(id).getAsInteger("status");
	}

	private static ContentValues waitFor(long id, int status) {
		// Polls every 20 ms for up to 15 s, and on timeout the message shows the last status seen.
		// Idling afterwards lets the UI react before a fresh row is returned.
		for (long end = System.currentTimeMillis() + 15000; status(id) != status; sleep(20)) {
			assertTrue("status " + status(id), System.currentTimeMillis() < end);
		}
		idle();
		return row(id);
	}

	/** -1 for no network. */
	private static void setNetwork(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type clears the active network info, so the app sees no connection.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private static void await(CountDownLatch latch) {
		try {
			// The 20-second limit ends a held exchange even if tearDown never runs.
			latch.await(20, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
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
