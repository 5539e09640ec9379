package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A dialog with an OK and a Cancel button: OK closes it when onConfirm() returns true, Cancel
 * closes it.
 */
abstract class ConfirmDialog extends Dialog {
	private final int mLayout;
	private final int mOkId;
	private final int mCancelId;

	ConfirmDialog(Context context, int theme, int layout, int okId, int cancelId) {
		super(context, theme);
		mLayout = layout;
		mOkId = okId;
		mCancelId = cancelId;
	}

	/** Called on OK; true closes the dialog. */
	abstract boolean onConfirm();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayout);
		findViewById(mOkId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (onConfirm()) {
					dismiss();
				}
			}
		});
		findViewById(mCancelId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
