/*
 * Keeps bookmarks and history in two tables of one writable database, opened once when the single
 * instance is built; init must run before getInstance, which throws otherwise. Query methods hand
 * out cursors registered on the browser content URI, and writes that change rows notify that URI
 * so those cursors can requery. Bookmarks are read by id order and deleted by id, while their
 * edits and history deletions match on the exact title and url pair.
 */
package com.easy.downloader.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easy.downloader.downloads.DatabaseHelper;
import com.easy.downloader.downloads.Downloads;

/**
 * The browser's bookmarks and history. Every change is announced on
 * Downloads.Impl.BROWSER_CONTENT_URI, and the cursors handed out follow it.
 */
public class BookmarkManager {
	private static final String BOOKMARKS = "bookmarks";
	private static final String HISTORY = "history";
	/**
	 * Matches every row with that exact pair, so duplicate bookmarks or history rows sharing a
	 * title and url are all updated or deleted together.
	 */
	private static final String WHERE_TITLE_URL = "title = ? AND url = ?";

	private static BookmarkManager sInstance;

	private final Context mContext;
	private final SQLiteDatabase mDb;

	public static void init(Context context) {
		// Later calls keep the first instance, and it stores the application context rather than
		// the caller's.
		if (sInstance == null) {
			sInstance = new BookmarkManager(context.getApplicationContext());
		}
	}

	public static BookmarkManager getInstance() {
		if (sInstance == null) {
			throw new RuntimeException("please first call init(c)");
		}
		return sInstance;
	}

	private BookmarkManager(Context context) {
		mContext = context;
		mDb = DatabaseHelper.get(context).getWritableDatabase();
	}

	/** Columns _id, title, url. */
	public Cursor getBookmarkCursor() {
		return watched(mDb.query(BOOKMARKS, new String[] { "_id", "title", "url" }, null, null, null,
				null, "_id ASC"));
	}

	public boolean addBookmark(String title, String url) {
		// insert returns -1 on failure, so only a stored row sends a change notification and
		// returns true.
		return changed(mDb.insert(BOOKMARKS, null, values(title, url)) != -1);
	}

	public boolean updateBookmark(String oldTitle, String oldUrl, String title, String url) {
		return changed(mDb.update(BOOKMARKS, values(title, url), WHERE_TITLE_URL,
				new String[] { oldTitle, oldUrl }) > 0);
	}

	public boolean deleteBookmark(int id) {
		return changed(mDb.delete(BOOKMARKS, "_id = ?", new String[] { String.valueOf(id) }) > 0);
	}

	/** Columns _id, title, url, date (milliseconds), the latest visit first. */
	public Cursor getHistoryCursor() {
		return watched(mDb.query(HISTORY, new String[] { "_id", "title", "url", "date" }, null, null,
				null, null, "date DESC"));
	}

	/**
	 * Records a visit. A known address gets the new date and title; a page without a title is
	 * named by its address.
	 */
	public void addHistory(String title, String url) {
		ContentValues v = values(TextUtils.isEmpty(title) ? url : title, url);
		v.put("date", System.currentTimeMillis());
		// History is keyed on url alone: an address seen before has its row updated in place, and
		// only zero updated rows leads to an insert. Visiting the same url twice leaves one row
		// carrying the second visit's date and title.
		if (mDb.update(HISTORY, v, "url = ?", new String[] { url }) == 0) {
			mDb.insert(HISTORY, null, v);
		}
		changed(true);
	}

	public boolean deleteHistory(String title, String url) {
		return changed(mDb.delete(HISTORY, WHERE_TITLE_URL, new String[] { title, url }) > 0);
	}

	public void clearHistory() {
		// The notification below is sent even when the table was already empty.
		mDb.delete(HISTORY, null, null);
		changed(true);
	}

	private static ContentValues values(String title, String url) {
		ContentValues v = new ContentValues();
		v.put("title", title);
		v.put("url", url);
		return v;
	}

	private Cursor watched(Cursor c) {
		// Together with changed(), this lets a held cursor learn that the tables changed and
		// requery.
		c.setNotificationUri(mContext.getContentResolver(), Downloads.Impl.BROWSER_CONTENT_URI);
		return c;
	}

	private boolean changed(boolean changed) {
		if (changed) {
			mContext.getContentResolver().notifyChange(Downloads.Impl.BROWSER_CONTENT_URI, null);
		}
		return changed;
	}
}
