/*
 * Tests BookmarkManager's bookmark and history operations on a freshly inited instance and reads
 * the results back through its cursors. setUp registers an observer on the browser content URI,
 * and mChanges counts its callbacks so that each test can check how many changes were notified.
 */
package com.easy.downloader.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.ContentObserver;
import android.database.Cursor;

import com.easy.downloader.AppState;
import com.easy.downloader.downloads.Downloads;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkManagerTest {
	private BookmarkManager mManager;
	private int mChanges;

	@Before
	public void setUp() {
		AppState.reset();
		BookmarkManager.init(RuntimeEnvironment.getApplication());
		mManager = BookmarkManager.getInstance();
		// notifyForDescendants is true, so changes on any URI below this one are counted too.
		RuntimeEnvironment.getApplication().getContentResolver().registerContentObserver(
				Downloads.Impl.BROWSER_CONTENT_URI, true, new ContentObserver(null) {
					@Override
					public void onChange(boolean selfChange) {
						mChanges++;
					}
				});
	}

	@After
	public void tearDown() {
		AppState.reset();
	}

	@Test
	public void bookmarksAddEditDeleteAndNotify() {
		assertTrue(mManager.addBookmark("Home", "http://a.example/"));
		assertTrue(mManager.addBookmark("News", "http://b.example/"));
		// Updates match on the old title and URL; once Home is renamed, no row matches it and the
		// second update returns false.
		assertTrue(mManager.updateBookmark("Home", "http://a.example/", "Start", "http://c.example/"));
		assertFalse(mManager.updateBookmark("Home", "http://a.example/", "x", "y"));
		// _id values start at 1 in the order the rows were added.
		assertEquals("[1 Start http://c.example/, 2 News http://b.example/]", rows(mManager.getBookmarkCursor()));
		assertTrue(mManager.deleteBookmark(1));
		assertFalse(mManager.deleteBookmark(1));
		assertEquals("[2 News http://b.example/]", rows(mManager.getBookmarkCursor()));
		// Four notifications come from two adds, one update and one delete; the failed update and
		// the failed delete add none.
		assertEquals(4, mChanges);
	}

	@Test
	public void historyRevisitUpdatesDateAndDeleteClear() throws Exception {
		mManager.addHistory("A", "http://a.example/");
		// A null title is stored as the URL, as the expected row shows.
		mManager.addHistory(null, "http://b.example/");
		Cursor c = mManager.getHistoryCursor();
		c.moveToLast();
		// Column 3 holds the visit time that is compared after the revisit.
		long firstVisit = c.getLong(3);
		c.close();
		// The 5 ms sleep makes the revisit's time strictly later.
		Thread.sleep(5);
		// Revisiting the same URL updates row 1's title and time instead of adding a row.
		mManager.addHistory("A2", "http://a.example/");
		c = mManager.getHistoryCursor();
		assertEquals("[1 A2 http://a.example/, 2 http://b.example/ http://b.example/]", rows(c));
		c = mManager.getHistoryCursor();
		c.moveToFirst();
		assertTrue(c.getLong(3) > firstVisit);
		c.close();

		// Delete matches the title as well as the URL, so the old title A finds nothing.
		assertFalse(mManager.deleteHistory("A", "http://a.example/"));
		assertTrue(mManager.deleteHistory("A2", "http://a.example/"));
		assertEquals(1, mManager.getHistoryCursor().getCount());
		mManager.clearHistory();
		assertEquals(0, mManager.getHistoryCursor().getCount());
		// Five notifications come from two adds, the revisit update, one delete and the clear; the
		// failed delete adds none.
		assertEquals(5, mChanges);
	}

	/** "_id title url" of each row. */
	private static String rows(Cursor c) {
		StringBuilder b = new StringBuilder("[");
		while (c.moveToNext()) {
			// The separator is added only once the builder holds more than the opening bracket.
			b.append(b.length() > 1 ? ", " : "").append(c.getInt(0) + " " + c.getString(1) + " " + c.getString(2));
		}
		c.close();
		return b.append("]").toString();
	}
}
