package com.easy.downloader.ui.dialog;

import android.content.Context;

import com.service.promotion.R;

/**
 * Asks before a bookmark is deleted; OK hands the bookmark's id to the listener.
 */
public class BookmarkDeleteConfirmDialog extends ConfirmDialog {
	private final int mId;
	private final OnDeleteListener mListener;

	public static void showDialog(Context context, int theme, int id, OnDeleteListener l) {
		new BookmarkDeleteConfirmDialog(context, theme, id, l).show();
	}

	private BookmarkDeleteConfirmDialog(Context context, int theme, int id, OnDeleteListener l) {
		super(context, theme, R.layout.delete_dialog, R.id.ok_button, R.id.cancel_button);
		mId = id;
		mListener = l;
	}

	@Override
	boolean onConfirm() {
		return mListener == null || mListener.onClickConfirm(mId);
	}

	public interface OnDeleteListener {
		/**
		 * @param id the bookmark's id
		 * @return true, the dialog closes
		 */
		boolean onClickConfirm(int id);
	}
}
