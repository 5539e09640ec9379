package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.service.promotion.R;

/**
 * Bottom-anchored menu of the history tab with one item, clear history. It closes when the
 * listener returns true, and the menu key closes it too.
 */
public class HistoryMenuDialog extends Dialog {
	private final OnHistoryMenuListener mListener;

	public HistoryMenuDialog(Context context, OnHistoryMenuListener l) {
		super(context, R.style.main_menu);
		getWindow().setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(true);
		mListener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_menu_layout);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		findViewById(R.id.menu_clear_history).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener.onClickConfirm()) {
					dismiss();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public interface OnHistoryMenuListener {
		/**
		 * @return true, the menu closes
		 */
		boolean onClickConfirm();
	}
}
