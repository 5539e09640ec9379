/*
 * Shows the delete-all layout, where OK hands the checkbox state to the listener and Cancel just
 * closes. showDialog sets the listener after construction and before show, so it is in place when
 * the buttons are tapped.
 */
package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.service.promotion.R;

/**
 * Confirmation for deleting all finished downloads, with a checkbox that chooses whether the files
 * are deleted too.
 */
public class DeleteAllDownloadDialog extends Dialog {
	private OnDeleteAllListener mListener;

	public static interface OnDeleteAllListener {
		/** @return true to close the dialog */
		boolean onClickConfirm(boolean delete);
	}

	public static void showDialog(Context context, int theme, OnDeleteAllListener l) {
		DeleteAllDownloadDialog dialog = new DeleteAllDownloadDialog(context, theme);
		dialog.mListener = l;
		dialog.show();
	}

	public DeleteAllDownloadDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete_all_download_dialog);
		// Final so the OK click reads the checkbox state at the moment of the tap, not when the
		// dialog was built.
		final CheckBox deleteFiles = (CheckBox) findViewById(R.id.delete_all_file_checkBox);
		findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no listener, OK simply closes; a listener returning false keeps the dialog
				// open.
				if (mListener == null || mListener.onClickConfirm(deleteFiles.isChecked())) {
					dismiss();
				}
			}
		});
		findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
