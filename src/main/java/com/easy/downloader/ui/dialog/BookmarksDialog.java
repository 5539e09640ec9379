/*
 * Shows a small menu for one bookmark with open, edit and delete buttons, and reports the user's
 * choice to a listener. showDialog sets the bookmark and the listener before calling show, so both
 * are in place when a button is pressed. onCreate inflates the layout and wires the three buttons
 * to onClick. onClick maps the pressed view's id to an item code, passes it to the listener and
 * closes the dialog.
 */
package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easy.downloader.model.Bookmarks;
import com.service.promotion.R;

public class BookmarksDialog extends Dialog implements View.OnClickListener {

	/**
	 * Item codes passed to onSelected; a click from a view with no matching id sends -1 instead.
	 */
	public static final int ITEM_OPEN = 1;
	public static final int ITEM_EDIT = 2;
	public static final int ITEM_DELETE = 3;
	/**
	 * Each dialog reports to its own listener, which goes with the dialog.
	 */
	private OnBookmarkItemSelectedListener mListener;
	private Bookmarks mbookmark = null;

	public static interface OnBookmarkItemSelectedListener {
		public void onSelected(Bookmarks bookmark, int item);
	}

	public BookmarksDialog(Context context) {
		super(context, R.style.main_menu);
	}

	public static void showDialog(Context context, Bookmarks bookmark,
			OnBookmarkItemSelectedListener l) {
		BookmarksDialog dialog = new BookmarksDialog(context);
		dialog.setBookmark(bookmark);
		dialog.setOnBookmarkItemSelectedListener(l);
		dialog.show();
	}

	public void setOnBookmarkItemSelectedListener(
			OnBookmarkItemSelectedListener l) {
		mListener = l;
	}

	public void setBookmark(Bookmarks bookmark) {
		mbookmark = bookmark;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.browser_bookmarks_dialog);
		initBtn();
	}

	public void onClick(View v) {
		int id = v.getId();
		int itemSelected = -1;
		switch (id) {
		case R.id.btn_bookmark_open: {
			itemSelected = ITEM_OPEN;
			break;
		}
		case R.id.btn_bookmark_edit: {
			itemSelected = ITEM_EDIT;
			break;
		}
		case R.id.btn_bookmark_delete: {
			itemSelected = ITEM_DELETE;
			break;
		}
		default:
			break;
		}
		// With no listener the choice is dropped, but the dialog still closes below.
		if (mListener != null) {
			mListener.onSelected(mbookmark, itemSelected);
		}
		dismiss();
	}

	private void initBtn() {
		TextView open = (TextView) this.findViewById(R.id.btn_bookmark_open);
		TextView edit = (TextView) this.findViewById(R.id.btn_bookmark_edit);
		TextView delete = (TextView) this.findViewById(R.id.btn_bookmark_delete);
		open.setOnClickListener(this);
		edit.setOnClickListener(this);
		delete.setOnClickListener(this);

	}
}
