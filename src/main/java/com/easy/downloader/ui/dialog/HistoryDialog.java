package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.service.promotion.R;

/**
 * Popup offering open, add to bookmarks and delete for one history entry. The choice goes to the
 * listener as ITEM_OPEN, ITEM_BOOKMARK or ITEM_DELETE, and the dialog closes.
 */
public class HistoryDialog extends Dialog implements View.OnClickListener {

	public static final int ITEM_OPEN = 1;
	public static final int ITEM_BOOKMARK = 2;
	public static final int ITEM_DELETE = 3;

	private final String mTitle;
	private final String mUrl;
	private final OnHistoryItemSelectedListener mListener;

	public static interface OnHistoryItemSelectedListener {
		public void onSelected(String title, String url, int selectedID);
	}

	public static void showDialog(Context context, String title, String url,
			OnHistoryItemSelectedListener l) {
		new HistoryDialog(context, title, url, l).show();
	}

	private HistoryDialog(Context context, String title, String url,
			OnHistoryItemSelectedListener l) {
		super(context, R.style.main_menu);
		mTitle = title;
		mUrl = url;
		mListener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_history_dialog);
		findViewById(R.id.btn_history_open).setOnClickListener(this);
		findViewById(R.id.btn_history_add).setOnClickListener(this);
		findViewById(R.id.btn_history_delete).setOnClickListener(this);
	}

	public void onClick(View v) {
		int item;
		switch (v.getId()) {
		case R.id.btn_history_open:
			item = ITEM_OPEN;
			break;
		case R.id.btn_history_add:
			item = ITEM_BOOKMARK;
			break;
		default:
			item = ITEM_DELETE;
			break;
		}
		if (mListener != null) {
			mListener.onSelected(mTitle, mUrl, item);
		}
		dismiss();
	}
}
