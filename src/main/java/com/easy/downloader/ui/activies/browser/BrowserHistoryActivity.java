/*
 * Shows browsing history in an expandable list built on a cursor from
 * BookmarkManager.getHistoryCursor. The activity keeps that cursor for its whole lifetime and
 * closes it in onDestroy. Tapping a child row opens the address shown in that row in
 * BrowserActivity. Long-pressing a child row opens HistoryDialog, whose choice opens the page,
 * offers to save it as a bookmark, or asks to confirm deleting it. The save and delete listeners
 * then call BookmarkManager and report the outcome in a toast.
 */
package com.easy.downloader.ui.activies.browser;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.downloader.model.BookmarkManager;
import com.easy.downloader.ui.adapters.BrowserHistoryAdapter;
import com.easy.downloader.ui.dialog.HistoryDeleteConfirmDialog;
import com.easy.downloader.ui.dialog.HistoryDialog;
import com.easy.downloader.ui.dialog.SaveToBookmarkDialog;
import com.service.promotion.R;

public class BrowserHistoryActivity extends Activity {

	private ExpandableListView mBroswerHistoryListView;
	private BrowserHistoryAdapter mAdapter;
	/**
	 * The activity owns this cursor, and onDestroy closes it if it is still open.
	 */
	private Cursor mCursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载对应的资源文件到View中
		setContentView(R.layout.browser_history);

		setupViews();

	}
	
	private void  setupViews(){
		mBroswerHistoryListView=(ExpandableListView)findViewById(R.id.history_list);
		// remove Expandable indicator
		mBroswerHistoryListView.setGroupIndicator(null);

		mCursor=BookmarkManager.getInstance().getHistoryCursor();
		// If getHistoryCursor returns null, no adapter is built and setAdapter receives null.
		if (mCursor != null) {
			mAdapter = new BrowserHistoryAdapter(this, mCursor,
					3);

		}
		
		mBroswerHistoryListView.setAdapter(mAdapter);

		mBroswerHistoryListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The URL is taken from the address text the adapter bound into the clicked row,
				// not from the cursor.
				TextView addr = (TextView) v.findViewById(R.id.history_address);
				Intent intent = new Intent(BrowserHistoryActivity.this,
						BrowserActivity.class);
				intent.putExtra(BrowserActivity.TAG_BROWSER_URL, addr.getText().toString());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				BrowserHistoryActivity.this.startActivity(intent);
				// Returning false reports the child click as not handled.
				return false;
			}
		});

		mBroswerHistoryListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// only child rows (tag 1) open the history dialog
				switch ((Integer) view.getTag()) {
				// The row type comes from the view's Integer tag. Any other type falls through to
				// return false, which leaves the long press unconsumed.
				case BrowserHistoryAdapter.CHILD_TYPE:
					TextView title = (TextView) view
							.findViewById(R.id.history_title);
					TextView addr = (TextView) view
							.findViewById(R.id.history_address);

					HistoryDialog.showDialog(
							BrowserHistoryActivity.this.getParent(), title
									.getText().toString(), addr.getText()
									.toString(), mListener);
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * Routes the HistoryDialog choice using the title and URL read from the long-pressed row.
	 * Unknown ids do nothing.
	 */
	HistoryDialog.OnHistoryItemSelectedListener mListener = new HistoryDialog.OnHistoryItemSelectedListener() {
		@Override
		public void onSelected(String title, String url, int selectedID) {
			switch (selectedID) {
			case HistoryDialog.ITEM_OPEN:{
				Intent intent = new Intent(BrowserHistoryActivity.this,
						BrowserActivity.class);
				intent.putExtra(BrowserActivity.TAG_BROWSER_URL, url);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				BrowserHistoryActivity.this.startActivity(intent);
				break;
			}
			case HistoryDialog.ITEM_BOOKMARK:{
				SaveToBookmarkDialog.showDialog(BrowserHistoryActivity.this, title, url,mAddBookmarkListener);
				break;
			}
			case HistoryDialog.ITEM_DELETE:{
				// History entries are identified by their title and URL, and both are handed back
				// to mDeleteListener on confirm.
				HistoryDeleteConfirmDialog.showDialog(BrowserHistoryActivity.this,R.style.main_menu, title, url,mDeleteListener);
				break;
			}
			default:
				break;
			}
		}
	};
	
	private HistoryDeleteConfirmDialog.OnDeleteHistoryListener mDeleteListener = new HistoryDeleteConfirmDialog.OnDeleteHistoryListener(){
		@Override
		public boolean onClickConfirm(String title,String url) {
			BookmarkManager bkManager =BookmarkManager.getInstance();
			if(bkManager.deleteHistory(title,url)){
				Toast.makeText(BrowserHistoryActivity.this,
						R.string.removed_from_history,
						Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(BrowserHistoryActivity.this,
						R.string.removed_from_history_fail,
						Toast.LENGTH_LONG).show();
			}
			// Returns true whatever deleteHistory returned; only the toast differs.
			return true;
		}
	};
	
	/**
	 * Returns true only when addBookmark succeeds. An empty title is reported before an empty URL,
	 * and in either case false is returned without calling BookmarkManager.
	 */
	private SaveToBookmarkDialog.OnNewBookmarkListener mAddBookmarkListener = new SaveToBookmarkDialog.OnNewBookmarkListener(){
		@Override
		public boolean onClickConfirm(String title, String url) {
			boolean result=false;
			if (TextUtils.isEmpty(title)) {
				Toast.makeText(BrowserHistoryActivity.this,
						getText(R.string.label_is_empty), Toast.LENGTH_SHORT)
						.show();
			}else if (TextUtils.isEmpty(url)) {
				Toast.makeText(BrowserHistoryActivity.this,
						getText(R.string.address_is_empty), Toast.LENGTH_SHORT)
						.show();
			}else{
				if(BookmarkManager.getInstance().addBookmark(title, url)){
					Toast.makeText(BrowserHistoryActivity.this,
							R.string.added_to_bookmarks, Toast.LENGTH_LONG)
							.show();
					result=true;
				}else{
					Toast.makeText(BrowserHistoryActivity.this,
							R.string.added_to_bookmarks_fail, Toast.LENGTH_LONG)
							.show();
				}
			}
			return result;
		}
	};

	@Override
	protected void onDestroy() {
		// The isClosed check keeps close from being called on a cursor that is already closed.
		if(null!=mCursor&&!mCursor.isClosed()){
			mCursor.close();
		}
		super.onDestroy();
		
	}
	 
}
