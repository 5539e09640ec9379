package com.easy.downloader.ui.dialog;

import android.content.Context;

import com.service.promotion.R;

/**
 * Asks before one history entry is deleted; OK hands its title and address to the listener.
 */
public class HistoryDeleteConfirmDialog extends ConfirmDialog {
	private final String mTitle;
	private final String mUrl;
	private final OnDeleteHistoryListener mListener;

	public static void showDialog(Context context, int theme, String title, String url,
			OnDeleteHistoryListener l) {
		new HistoryDeleteConfirmDialog(context, theme, title, url, l).show();
	}

	private HistoryDeleteConfirmDialog(Context context, int theme, String title, String url,
			OnDeleteHistoryListener l) {
		super(context, theme, R.layout.delete_dialog, R.id.ok_button, R.id.cancel_button);
		mTitle = title;
		mUrl = url;
		mListener = l;
	}

	@Override
	boolean onConfirm() {
		return mListener == null || mListener.onClickConfirm(mTitle, mUrl);
	}

	public interface OnDeleteHistoryListener {
		/**
		 * @return true, the dialog closes
		 */
		boolean onClickConfirm(String title, String url);
	}
}
