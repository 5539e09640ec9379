package com.easy.downloader.ui.dialog;

import android.content.Context;

import com.service.promotion.R;

/**
 * Asks before the whole history is cleared.
 */
public class HistoryClearConfirmDialog extends ConfirmDialog {
	private final OnClearHistoryListener mListener;

	public static void showDialog(Context context, int theme, OnClearHistoryListener l) {
		new HistoryClearConfirmDialog(context, theme, l).show();
	}

	private HistoryClearConfirmDialog(Context context, int theme, OnClearHistoryListener l) {
		super(context, theme, R.layout.clear_history_dialog, R.id.ok_button, R.id.cancel_button);
		mListener = l;
	}

	@Override
	boolean onConfirm() {
		return mListener == null || mListener.onClickConfirm();
	}

	public interface OnClearHistoryListener {
		/**
		 * @return true, the dialog closes
		 */
		boolean onClickConfirm();
	}
}
