/*
 * Loads the add-on the way a host browser does, through the first ExtensionInfo from AddonConfig,
 * and checks its two entry points. A click opens the start guide with the browser's action. A
 * download handed over by the host goes through the main screen's new-task dialog and is fetched
 * from a local HTTP server with the host's cookie and user agent. It ends with a completion
 * broadcast addressed to the host's package. AppState is reset after each test.
 */
package com.et.easy.download.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.easy.downloader.AppState;
import com.easy.downloader.downloads.DownloadManager;
import com.easy.downloader.ui.activies.MainTab;
import com.easy.downloader.ui.activies.help.StartGuideHelpActivity;
import com.mimeren.browser.extensions.ExtensionConstants;
import com.mimeren.browser.extensions.ExtensionInfo;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;

/** The add-on as a host browser calls it: created from AddonConfig with a context of the app. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionTest {
	private Application mApp;
	private Extension mExtension;
	// the host's context for the callbacks
	private Context mHost;

	@Before
	public void setUp() throws Exception {
		mApp = RuntimeEnvironment.getApplication();
		// The wrapper differs from the app only in its package name, which lets the test tell
		// where the completion broadcast is sent.
		mHost = new ContextWrapper(mApp) {
			@Override
			public String getPackageName() {
				return "com.example.host";
			}
		};
		ExtensionInfo info = AddonConfig.getAllExtensionInfo()[0];
		// The class is looked up by the name AddonConfig gives and built through its Context
		// constructor, with the app as context.
		mExtension = (Extension) Class.forName(info.getClassName()).getConstructor(Context.class)
				.newInstance(mApp);
	}

	@After
	public void tearDown() {
		AppState.reset();
	}

	@Test
	public void clickOpensTheStartGuideWithTheBrowserAction() {
		assertTrue(mExtension.onExtensionClick(mHost));
		Intent started = shadowOf(mApp).getNextStartedActivity();
		assertEquals(StartGuideHelpActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("android.intent.action.DOWNLOAD_OPEN_FROM_BROWSER", started.getAction());
		// Building the guide from the started intent checks that it launches with that action and
		// shows its next button.
		assertNotNull(Robolectric.buildActivity(StartGuideHelpActivity.class, started).setup().get()
				.findViewById(R.id.btn_next));
	}

	@Test
	public void aDownloadInTheHostBecomesATaskThatReportsBack() throws Exception {
		final String[] seen = new String[2];
		// Port 0 picks a free port. The handler records the Cookie and User-Agent headers it
		// receives and answers with a three-byte body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a.zip", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				seen[0] = e.getRequestHeaders().getFirst("Cookie");
				seen[1] = e.getRequestHeaders().getFirst("User-Agent");
				e.sendResponseHeaders(200, 3);
				e.getResponseBody().write(new byte[] { 1, 2, 3 });
				e.close();
			}
		});
		server.start();
		// Mounted storage and a connected Wi-Fi network give the download somewhere to write and a
		// network to use; the default network setting is Wi-Fi only.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.zip";
			mExtension.onDownloadStart(mHost, url, "HostBrowser/1.0", "attachment", "application/zip",
					"http://host.example/", "sid=7", 3);
			// The add-on forwards the download as an intent. Feeding that intent to MainTab shows
			// the new-task dialog prefilled with the address, and OK starts the task.
			Intent send = shadowOf(mApp).getNextStartedActivity();
			Robolectric.buildActivity(MainTab.class, send).setup();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(url, ((EditText) dialog.findViewById(R.id.new_task_address)).getText().toString());
			dialog.findViewById(R.id.ok_button).performClick();

			Intent done = null;
			// Polls for up to 15 seconds, idling the main looper and sleeping 20 ms between
			// rounds, until an ACTION_DOWNLOAD_COMPLETE broadcast is found. The assert fails the
			// test on timeout.
			for (long end = System.currentTimeMillis() + 15000; done == null; Thread.sleep(20)) {
				assertTrue(System.currentTimeMillis() < end);
				shadowOf(Looper.getMainLooper()).idle();
				for (Intent i : shadowOf(mApp).getBroadcastIntents()) {
					if (ExtensionConstants.ACTION_DOWNLOAD_COMPLETE.equals(i.getAction())) {
						done = i;
					}
				}
			}
			assertEquals("sid=7", seen[0]);
			assertEquals("HostBrowser/1.0", seen[1]);
			assertEquals("com.example.host", done.getPackage());
			assertEquals(url, done.getStringExtra(ExtensionConstants.KEY_URL));
			// The file name comes from the last segment of the address path, and the total comes
			// from the three bytes served.
			assertEquals("a.zip", done.getStringExtra(ExtensionConstants.KEY_FILE_NAME));
			assertEquals(3L, done.getLongExtra(ExtensionConstants.KEY_TOTAL_BYTES, 0));
			assertEquals("sid=7", done.getStringExtra(ExtensionConstants.KEY_COOKIE));
			assertEquals("HostBrowser/1.0", done.getStringExtra(ExtensionConstants.KEY_USER_AGENT));
			Cursor c = DownloadManager.getInstance().getFinishedFileCursor();
			assertEquals(1, c.getCount());
			c.close();
		} finally {
			// Stopping with a delay of 0 frees the port even when an assertion has failed.
			server.stop(0);
		}
	}
}
