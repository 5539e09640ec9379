/*
 * Lists saved bookmarks and lets the user open, edit or delete them. refreashData reads rows from
 * BookmarkManager's bookmark cursor into mBookMarkList, and the list view's adapter is built on
 * that same list. A content observer registered on Downloads.Impl.BROWSER_CONTENT_URI reloads the
 * list and notifies the adapter whenever content under that URI changes. A tap opens the
 * bookmark's URL in BrowserActivity. A long press opens BookmarksDialog, and its choice leads to
 * edit or delete dialogs whose confirm listeners call BookmarkManager and report the result in a
 * toast.
 */
package com.easy.downloader.ui.activies.browser;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.easy.downloader.downloads.Downloads;
import com.easy.downloader.model.BookmarkManager;
import com.easy.downloader.model.Bookmarks;
import com.easy.downloader.ui.adapters.BrowserBookmarkAdapter;
import com.easy.downloader.ui.dialog.BookmarkDeleteConfirmDialog;
import com.easy.downloader.ui.dialog.BookmarksDialog;
import com.easy.downloader.ui.dialog.EditBookmarksDialog;
import com.easy.downloader.util.Log;
import com.service.promotion.R;

import java.util.ArrayList;
import java.util.List;

public class BrowserBookmarkActivity extends Activity {
	
	private final static String TAG=BrowserBookmarkActivity.class.getSimpleName();
	/**
	 * The field is never reassigned; refreashData clears and refills this object in place, and
	 * this same object is the one passed to the adapter.
	 */
	private List<Bookmarks> mBookMarkList = new ArrayList<Bookmarks>();
	private ListView mBookmarksListView;
	private BrowserBookmarkAdapter mBookmarkAdapter;
	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so the observer lives as
	 * long as the activity.
	 */
	private BookmarkContentObserver mContentObserver = null;
	
	public static final int REFREASH_LIST=0x01;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_bookmarks_list);

		mContentObserver = new BookmarkContentObserver();
		// Passing true for notifyForDescendants means changes to any URI beneath
		// BROWSER_CONTENT_URI also trigger onChange.
		getContentResolver().registerContentObserver(
				Downloads.Impl.BROWSER_CONTENT_URI, true, mContentObserver);

		// The list is loaded before the adapter is created, so the first layout already shows the
		// current bookmarks.
		InitListData();
	}

	private void InitListData() {
		refreashData();
		mBookmarksListView = (ListView) findViewById(R.id.bookmarklist);
		mBookmarkAdapter = new BrowserBookmarkAdapter(this, mBookMarkList);
		mBookmarksListView.setAdapter(mBookmarkAdapter);
		mBookmarksListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row id, cast to int, is used as the index into mBookMarkList.
				final Bookmarks book = mBookMarkList.get((int) id);
				// When this activity is embedded in a tab host, getParent() returns the hosting
				// activity, and the dialog uses it as its context.
				BookmarksDialog.showDialog(BrowserBookmarkActivity.this.getParent(),book, mListener);
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});
		
		mBookmarksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final Bookmarks book = mBookMarkList.get((int) id);
				Intent intent=new Intent(BrowserBookmarkActivity.this,BrowserActivity.class);
				intent.putExtra(BrowserActivity.TAG_BROWSER_URL, book.getUrl());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				BrowserBookmarkActivity.this.startActivity(intent);
			}
		});

	}

	/**
	 * Rebuilds mBookMarkList from the current cursor, copying _id, title and url into one
	 * Bookmarks object per row. A null cursor leaves the list empty. For an empty cursor,
	 * moveToFirst leaves isAfterLast true, so the loop never runs. The finally block closes the
	 * cursor even when a read throws.
	 */
	private void refreashData() {
		mBookMarkList.clear();
		Cursor c = BookmarkManager.getInstance().getBookmarkCursor();
		if (c != null) {
			try {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					int indexId = c.getColumnIndex("_id");
					int indexTitle = c.getColumnIndex("title");
					int indexUrl = c.getColumnIndex("url");

					int id = c.getInt(indexId);
					String title = c.getString(indexTitle);
					String url = c.getString(indexUrl);
					Bookmarks bookMarks = new Bookmarks();
					bookMarks.setId(id);
					bookMarks.setTitle(title);
					bookMarks.setUrl(url);

					mBookMarkList.add(bookMarks);
					c.moveToNext();
				}
			} finally {
				c.close();
			}
		}
	}
	
	/**
	 * Returns true when the values are unchanged or the update succeeds. Returns false when the
	 * label or address is empty or the update fails. The label is checked before the address.
	 */
	private EditBookmarksDialog.OnEditBookmarkListener mEditBookmarkListener = new EditBookmarksDialog.OnEditBookmarkListener() {
		@Override
		public boolean onClickConfirm(String oldLabel, String oldAddress,
				String label, String address) {
			Log.d(TAG,
					"onClickConfirm click, label: " + label + " address: "
							+ address);

			boolean result = false;
			if (TextUtils.isEmpty(label)) {
				Toast.makeText(BrowserBookmarkActivity.this,
						getText(R.string.label_is_empty), Toast.LENGTH_SHORT)
						.show();
			} else if (TextUtils.isEmpty(address)) {
				Toast.makeText(BrowserBookmarkActivity.this,
						getText(R.string.address_is_empty), Toast.LENGTH_SHORT)
						.show();
			} else if (oldLabel.compareToIgnoreCase(label) == 0
					&& oldAddress.compareToIgnoreCase(address) == 0) {
				// The comparison ignores case: renaming "News" to "news" with the same address
				// counts as unchanged, so BookmarkManager is never called.
				result = true;
			} else {
				if (BookmarkManager.getInstance().updateBookmark(oldLabel,
						oldAddress,label, address)) {
					Toast.makeText(BrowserBookmarkActivity.this,
							R.string.edited_bookmarks_success,
							Toast.LENGTH_LONG).show();
					result = true;
				} else {
					Toast.makeText(BrowserBookmarkActivity.this,
							R.string.edited_bookmarks_fail,
							Toast.LENGTH_LONG).show();
				}
			}

			return result;
		}
	};
	
	BookmarksDialog.OnBookmarkItemSelectedListener mListener = new BookmarksDialog.OnBookmarkItemSelectedListener() {
	@Override
	public void onSelected(Bookmarks book, int selectedId) {
		switch (selectedId) {
		case BookmarksDialog.ITEM_OPEN:{
			Intent it = new Intent(BrowserBookmarkActivity.this,BrowserActivity.class);
			it.putExtra(BrowserActivity.TAG_BROWSER_URL, book.getUrl());
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BrowserBookmarkActivity.this.startActivity(it);
			break;
		}
		case BookmarksDialog.ITEM_EDIT:
			EditBookmarksDialog.showDialog(
					BrowserBookmarkActivity.this,book.getTitle(), book.getUrl(),
					mEditBookmarkListener);
			break;
		case BookmarksDialog.ITEM_DELETE:
			// The bookmark's id travels through the confirm dialog and comes back as the argument
			// to mDeleteListener.onClickConfirm.
			BookmarkDeleteConfirmDialog.showDialog(BrowserBookmarkActivity.this,
					R.style.main_menu, book.getId(), mDeleteListener);

			break;
		default:
			break;
		}
	}
	};

	private BookmarkDeleteConfirmDialog.OnDeleteListener mDeleteListener = new BookmarkDeleteConfirmDialog.OnDeleteListener() {
		@Override
		public boolean onClickConfirm(int id) {
			BookmarkManager bkManager = BookmarkManager.getInstance();
			if (bkManager.deleteBookmark(id)) {
				Toast.makeText(BrowserBookmarkActivity.this,
						R.string.removed_from_bookmarks,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(BrowserBookmarkActivity.this,
						R.string.removed_from_bookmarks_fail,
						Toast.LENGTH_LONG).show();
			}
			// Returns true whether or not the delete succeeded; the outcome shows only in the
			// toast.
			return true;
		}
	};

	private class BookmarkContentObserver extends ContentObserver {

		public BookmarkContentObserver() {
			// The Handler is created on the thread running onCreate, so onChange is posted to that
			// thread's looper. It runs after onCreate returns, by which time mBookmarkAdapter has
			// been set.
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			refreashData();
			// The data is reloaded first so the adapter is notified only after mBookMarkList holds
			// the new rows.
			mBookmarkAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ContentResolver resolver = getContentResolver();
		// Unregistering stops the resolver from calling into this activity after it is destroyed.
		resolver.unregisterContentObserver(mContentObserver);
	}
}
