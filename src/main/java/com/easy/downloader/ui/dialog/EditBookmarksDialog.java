/*
 * Shows a dialog whose two fields start with the given label and address; ConfirmDialog's onCreate
 * sets the layout and wires OK and Cancel, then this class fills the fields. On OK the listener
 * gets the values passed in plus the edited text, and its answer decides whether the dialog
 * closes.
 */
package com.easy.downloader.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.service.promotion.R;

/**
 * Edits a bookmark's label and address; OK hands the old and the new values to the listener.
 */
public class EditBookmarksDialog extends ConfirmDialog {
	/**
	 * Kept as passed in, whatever is typed, so onConfirm can report them as the old values.
	 */
	private final String mLabel;
	private final String mAddress;
	private final OnEditBookmarkListener mListener;
	private EditText mTextLabel;
	private EditText mTextAddress;

	public static void showDialog(Context context, String title, String url,
			OnEditBookmarkListener l) {
		new EditBookmarksDialog(context, title, url, l).show();
	}

	private EditBookmarksDialog(Context context, String title, String url,
			OnEditBookmarkListener l) {
		super(context, R.style.new_task_dialog, R.layout.browser_bookmark_edit_dialog,
				R.id.edit_bookmark_ok, R.id.edit_bookmark_cancel);
		mLabel = title;
		mAddress = url;
		mListener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come first: the superclass sets the content view, so the fields below are not found
		// before it.
		super.onCreate(savedInstanceState);
		mTextLabel = (EditText) findViewById(R.id.edit_bookmark_label);
		mTextLabel.setText(mLabel);
		mTextAddress = (EditText) findViewById(R.id.edit_bookmark_address);
		mTextAddress.setText(mAddress);
	}

	@Override
	boolean onConfirm() {
		// With no listener, OK always closes the dialog.
		return mListener == null || mListener.onClickConfirm(mLabel, mAddress,
				mTextLabel.getText().toString(), mTextAddress.getText().toString());
	}

	public interface OnEditBookmarkListener {
		/**
		 * @return true, the dialog closes
		 */
		boolean onClickConfirm(String oldLabel, String oldAddress, String label, String address);
	}
}
