/*
 * Robolectric tests for the bookmarks and history tabs. setUp adds two bookmarks, "A" and "B",
 * before building the activity, so the first tab's list shows them. Opening a row starts
 * BrowserActivity through a NEW_TASK intent that carries the URL in TAG_BROWSER_URL. Long presses
 * open menus built on the tab activity, and the tests walk open, edit and delete for bookmarks,
 * and open, add, delete and clear for history. History dates are written straight into the
 * "history" table, so entries fall into separate day groups.
 */
package com.easy.downloader.ui.activies.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.downloader.AppState;
import com.easy.downloader.downloads.DatabaseHelper;
import com.easy.downloader.model.BookmarkManager;
import com.easy.downloader.model.Bookmarks;
import com.service.promotion.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowserTabActivityTest {
	/**
	 * 24 * 3600 * 1000 = 86,400,000 ms.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	private BookmarkManager mBookmarks;
	private BrowserTabActivity mTabs;

	@Before
	public void setUp() {
		mBookmarks = BookmarkManager.getInstance();
		mBookmarks.addBookmark("A", "http://a.test/");
		mBookmarks.addBookmark("B", "http://b.test/");
		mTabs = Robolectric.buildActivity(BrowserTabActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		AppState.reset();
	}

	/** Clicks a button of the latest dialog and gives that dialog back. */
	private Dialog click(int id) {
		// Idles after the click so that posted dialog and toast work runs. The clicked dialog is
		// returned so the caller can check whether it closed.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	private void assertOpened(String url) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(url, i.getStringExtra(BrowserActivity.TAG_BROWSER_URL));
		// The flags must be exactly NEW_TASK, with no other bits set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags());
	}

	/** Holds a finger on the list's row past the long-press time, then lifts it: no row opens. */
	private static void longPress(AbsListView list, int position) {
		// Idles first so rows are laid out, and touches 5 px below the row's top so the touch
		// lands in that row. Holding for 1 s of looper time passes the long-press timeout. Since
		// no activity starts, the lift did not also count as a tap.
		shadowOf(Looper.getMainLooper()).idle();
		int y = list.getChildAt(position).getTop() + 5;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	private void visited(String title, String url, long date) {
		// addHistory records its own time, so the update then overwrites the date for that URL.
		mBookmarks.addHistory(title, url);
		ContentValues v = new ContentValues();
		v.put("date", date);
		DatabaseHelper.get(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.update("history", v, "url = ?", new String[] { url });
	}

	@Test
	public void bookmarksListedOpenedEditedDeleted() {
		ListView list = (ListView) mTabs.getLocalActivityManager().getCurrentActivity()
				.findViewById(R.id.bookmarklist);
		// Clicking position 0 opens bookmark A. A real touch long press on row 1 gives a menu
		// whose dialog context wraps mTabs. Editing refuses an empty label, and "Bee" closes the
		// dialog and updates the row. Deleting A leaves only Bee.
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertOpened("http://a.test/");

		longPress(list, 1);
		assertSame(mTabs, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		click(R.id.btn_bookmark_open);
		assertOpened("http://b.test/");

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		click(R.id.btn_bookmark_edit);
		Dialog edit = ShadowDialog.getLatestDialog();
		EditText label = (EditText) edit.findViewById(R.id.edit_bookmark_label);
		assertEquals("B", label.getText().toString());
		label.setText("");
		click(R.id.edit_bookmark_ok);
		assertEquals("The label is empty.", ShadowToast.getTextOfLatestToast());
		label.setText("Bee");
		assertFalse(click(R.id.edit_bookmark_ok).isShowing());
		assertEquals("Bee", ((Bookmarks) list.getAdapter().getItem(1)).getTitle());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		click(R.id.btn_bookmark_delete);
		assertFalse(click(R.id.ok_button).isShowing());
		assertEquals("Bookmark deleted.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Bee", ((Bookmarks) list.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void historyGroupedByDayOpenedBookmarkedDeletedCleared() {
		long now = System.currentTimeMillis();
		// Dates of 40 days ago, one day ago and now give three groups, with Today first.
		visited("Old", "http://old.test/", now - 40 * DAY);
		visited("Yesterday", "http://yesterday.test/", now - DAY);
		visited("Today", "http://today.test/", now);
		mTabs.getTabHost().setCurrentTab(1);
		ExpandableListView list = (ExpandableListView) mTabs.getLocalActivityManager()
				.getCurrentActivity().findViewById(R.id.history_list);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(3, adapter.getGroupCount());
		View group = adapter.getGroupView(0, false, null, list);
		assertEquals("Today (1)", ((TextView) group.findViewById(R.id.history_group)).getText().toString());
		// A long press on a group header (flat position 0) shows no menu.
		list.getOnItemLongClickListener().onItemLongClick(list, group, 0, 0);
		assertNull(ShadowDialog.getLatestDialog());

		// After expanding, flat position 1 is Today's only entry.
		list.expandGroup(0);
		View today = adapter.getChildView(0, 0, true, null, list);
		list.performItemClick(today, 1, 0);
		assertOpened("http://today.test/");

		longPress(list, 1);
		assertSame(mTabs, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		click(R.id.btn_history_open);
		assertOpened("http://today.test/");

		list.getOnItemLongClickListener().onItemLongClick(list, today, 1, 0);
		click(R.id.btn_history_add);
		// Saving the history entry as a bookmark raises the bookmark count from 2 to 3.
		assertFalse(click(R.id.newbookmark_ok_button).isShowing());
		assertEquals("Added to bookmarks.", ShadowToast.getTextOfLatestToast());
		assertEquals(3, mBookmarks.getBookmarkCursor().getCount());

		list.getOnItemLongClickListener().onItemLongClick(list, today, 1, 0);
		click(R.id.btn_history_delete);
		click(R.id.ok_button);
		assertEquals("Deleted from history.", ShadowToast.getTextOfLatestToast());
		// Deleting Today's only entry removes that group, leaving 2.
		assertEquals(2, adapter.getGroupCount());

		mTabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// Clear history closes the menu and asks for confirmation, and the OK empties both the
		// list and the history table.
		Dialog menu = click(R.id.menu_clear_history);
		assertFalse(menu.isShowing());
		click(R.id.ok_button);
		assertEquals(0, adapter.getGroupCount());
		assertEquals(0, mBookmarks.getHistoryCursor().getCount());
	}
}
