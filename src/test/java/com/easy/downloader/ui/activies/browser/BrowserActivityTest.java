/*
 * Robolectric tests for the in-app browser: typed and home addresses, page history and the back
 * button, downloads started by a page, market links, the menu and saving bookmarks. setUp builds
 * one fully set-up BrowserActivity with mounted storage and keeps the shadow of its WebView. The
 * shadow records the last loaded URL and exposes the client and download listener the activity
 * installed, so tests call those directly. Helpers read dialog fields, press a dialog's OK button
 * and check whether it stayed open and which toast appeared, and open menu items with a MENU key.
 */
package com.easy.downloader.ui.activies.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import com.easy.downloader.AppState;
import com.easy.downloader.application.Config;
import com.easy.downloader.downloads.DownloadManager;
import com.easy.downloader.model.BookmarkManager;
import com.easy.downloader.ui.activies.help.DownloadHelpActivity;
import com.service.promotion.R;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
	private Application mApp;
	private ActivityController<BrowserActivity> mController;
	private BrowserActivity mActivity;
	private WebView mWebView;
	private ShadowWebView mWeb;

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		mController = Robolectric.buildActivity(BrowserActivity.class).setup();
		mActivity = mController.get();
		mWebView = (WebView) mActivity.findViewById(R.id.webview);
		mWeb = shadowOf(mWebView);
	}

	@After
	public void tearDown() {
		AppState.reset();
	}

	private EditText field(Dialog d, int id) {
		// A null dialog reads the field from the activity's own layout, such as the address bar.
		return (EditText) (d == null ? mActivity.findViewById(id) : d.findViewById(id));
	}

	/**
	 * closes=true expects the dialog dismissed after the click. A null toast skips the toast
	 * check, since the latest toast may come from an earlier step.
	 */
	private void confirm(Dialog d, int okId, boolean closes, String toast) {
		d.findViewById(okId).performClick();
		assertEquals(!closes, d.isShowing());
		if (toast != null) {
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
	}

	private Dialog menu(int item) {
		// Only ACTION_DOWN is sent. The latest dialog after the click is returned: the item's own
		// dialog if it opened one, otherwise the menu.
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private Intent started() {
		return shadowOf(mApp).getNextStartedActivity();
	}

	private Cursor tasks() {
		return DownloadManager.getInstance().query(new DownloadManager.Query().setFilterByStatus(31));
	}

	@Test
	public void typedAddressAndHomeLoad() {
		assertEquals(Config.DEFAULT_HOME_PAGE, mWeb.getLastLoadedUrl());
		EditText url = field(null, R.id.url_edit);
		url.setText("HTTP:/example.com/a");
		url.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("http://example.com/a", mWeb.getLastLoadedUrl());
		url.setText("example.org");
		mActivity.findViewById(R.id.browser_btn_search).performClick();
		assertEquals("http://example.org", mWeb.getLastLoadedUrl());
		url.setText("no address");
		mActivity.findViewById(R.id.browser_btn_search).performClick();
		assertEquals("http://example.org", mWeb.getLastLoadedUrl());

		Config.getInstance().setHomePage("home.example");
		mActivity.findViewById(R.id.browser_btn_home).performClick();
		assertEquals("http://home.example", mWeb.getLastLoadedUrl());
		assertEquals("http://home.example", url.getText().toString());

		mController.newIntent(new Intent().putExtra(BrowserActivity.TAG_BROWSER_URL, "http://opened.test/"));
		assertEquals("http://opened.test/", mWeb.getLastLoadedUrl());
	}

	@Test
	public void finishedPageGoesToHistoryAndBackFollows() {
		// Two entries make going back possible. onPageFinished stores exactly one history row,
		// whose column 2 holds the URL, and the back button shows the goback drawable. A click
		// calls goBack once.
		mWeb.pushEntryToHistory("http://a.test/");
		mWeb.pushEntryToHistory("http://b.test/");
		mWeb.getWebViewClient().onPageFinished(mWebView, "http://b.test/");
		Cursor c = BookmarkManager.getInstance().getHistoryCursor();
		assertTrue(c.moveToFirst());
		assertEquals("http://b.test/", c.getString(2));
		assertEquals(1, c.getCount());
		ImageView back = (ImageView) mActivity.findViewById(R.id.browser_btn_back);
		assertEquals(R.drawable.browser_btn_goback, shadowOf(back.getDrawable()).getCreatedFromResId());

		back.performClick();
		assertEquals(1, mWeb.getGoBackInvocations());
	}

	@Test
	public void webDownloadAddsTaskWithBrowserUserAgent() {
		// The dialog takes the name "a.zip" from the URL. Once the fields are valid, removed
		// storage keeps the dialog open and shows an AlertDialog, while mounted storage closes it
		// and saves the task with the page's user agent "UA/7".
		mWeb.getDownloadListener().onDownloadStart("http://files.test/a.zip", "UA/7", null,
				"application/zip", 10);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("a.zip", field(d, R.id.new_task_filename).getText().toString());
		field(d, R.id.new_task_address).setText("");
		confirm(d, R.id.ok_button, false, "The address is empty.");
		field(d, R.id.new_task_address).setText("http://files.test/a.zip");
		field(d, R.id.new_task_filename).setText("a?.zip");
		confirm(d, R.id.ok_button, false, "The file name is not valid.");
		field(d, R.id.new_task_filename).setText("a.zip");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		confirm(d, R.id.ok_button, false, null);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		confirm(d, R.id.ok_button, true, null);

		Cursor c = tasks();
		assertTrue(c.moveToFirst());
		assertEquals("UA/7", c.getString(c.getColumnIndex("user_agent")));
		assertEquals("http://files.test/a.zip", c.getString(c.getColumnIndex("uri")));
	}

	@Test
	public void marketLinkGoesToTheStore() {
		// A market: URL is handled (true) and starts a VIEW intent. An http link is loaded in the
		// WebView and starts no activity.
		WebViewClient client = mWeb.getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(mWebView, "market://details?id=x"));
		Intent i = started();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=x", i.getDataString());
		client.shouldOverrideUrlLoading(mWebView, "http://link.test/");
		assertEquals("http://link.test/", mWeb.getLastLoadedUrl());
		assertNull(started());
	}

	@Test
	public void menuItems() {
		// The new-task dialog pre-fills its address from the clipboard, and confirming it adds one
		// task. The other items each start an activity.
		ClipboardManager cm = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, "http://clip.test/f.apk"));
		Dialog d = menu(R.id.browser_menu_newtask);
		assertEquals("http://clip.test/f.apk", field(d, R.id.new_task_address).getText().toString());
		confirm(d, R.id.ok_button, true, null);
		assertEquals(1, tasks().getCount());

		menu(R.id.browser_menu_bookmark);
		assertEquals(BrowserTabActivity.class.getName(), started().getComponent().getClassName());
		menu(R.id.browser_menu_help);
		assertEquals(DownloadHelpActivity.class.getName(), started().getComponent().getClassName());
		menu(R.id.browser_menu_rating);
		assertEquals("market://details?id=" + mApp.getPackageName(), started().getDataString());
	}

	@Test
	public void bookmarkSavedFromTheBrowser() {
		// The bookmark dialog pre-fills the current page's URL. An empty label is refused. After
		// saving there is exactly one bookmark, whose column 1 holds the label.
		mWebView.loadUrl("http://page.test/");
		mActivity.findViewById(R.id.browser_btn_addbookmark).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("http://page.test/", field(d, R.id.new_bookmark_address).getText().toString());
		field(d, R.id.new_bookmark_label).setText("");
		confirm(d, R.id.newbookmark_ok_button, false, "The label is empty.");
		field(d, R.id.new_bookmark_label).setText("Page");
		confirm(d, R.id.newbookmark_ok_button, true, "Added to bookmarks.");
		Cursor c = BookmarkManager.getInstance().getBookmarkCursor();
		assertTrue(c.moveToFirst());
		assertEquals("Page", c.getString(1));
		assertFalse(c.moveToNext());
	}
}
