/*
 * Asks how to leave while downloads are running: minimize, exit or cancel. The minimize button
 * calls the listener with true and the exit button calls it with false, and both then dismiss the
 * dialog. Cancel only dismisses, and with no listener set every button just closes the dialog.
 */
package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.service.promotion.R;

public class DownloadExitDialog extends Dialog {
	private OnExitDownloadFileListener mListener;

	public static interface OnExitDownloadFileListener {
		void onClickConfirm(boolean minimize);
	}

	public static void showDialog(Context context, OnExitDownloadFileListener l) {

		// showDialog always uses the main_menu style; the one-argument constructor keeps the
		// platform's default dialog theme instead.
		DownloadExitDialog dialog = new DownloadExitDialog(context, R.style.main_menu);
		dialog.setOnExitDownloadFileListener(l);
		dialog.show();
	}

	public void setOnExitDownloadFileListener(OnExitDownloadFileListener l) {
		mListener = l;
	}

	Context context;

	public DownloadExitDialog(Context context) {
		super(context);
		this.context = context;
	}

	public DownloadExitDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.exit_downlaod_dialog);
		initBtn();

	}

	private void initBtn() {
		this.findViewById(R.id.minimize_button).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DownloadExitDialog.this.mListener != null) {
					// True asks the listener to minimize; the exit button below sends false
					// through the same callback.
					DownloadExitDialog.this.mListener.onClickConfirm(true);
					DownloadExitDialog.this.dismiss();
				} else {
					DownloadExitDialog.this.dismiss();
				}
			}
		});

		this.findViewById(R.id.exit_button).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DownloadExitDialog.this.mListener != null) {
					DownloadExitDialog.this.mListener.onClickConfirm(false);
					DownloadExitDialog.this.dismiss();
				} else {
					DownloadExitDialog.this.dismiss();
				}
			}
		});

		this.findViewById(R.id.cancel_button).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DownloadExitDialog.this.dismiss();
			}
		});
	}

}
