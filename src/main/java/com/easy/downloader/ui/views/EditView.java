package com.easy.downloader.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.service.promotion.R;

/**
 * The file manager's edit bar (layout view_edit), at the bottom of the main screen: copy, cut,
 * select all, delete and upload while files are being selected (mode 1), paste and cancel while
 * copied or cut files wait to be pasted (mode 2). A button reports to the listener.
 */
public class EditView extends LinearLayout implements View.OnClickListener {

	public interface OnEditSelectedListener {
		void onCopy();

		void onCut();

		void onSelectAll();

		void onDelete();

		void onPaste();

		void onCancel();

		void onUpload();
	}

	private static final int[] BUTTON_IDS = { R.id.copy_view, R.id.cut_view, R.id.select_all_view,
			R.id.delete_view, R.id.upload_view, R.id.paste_view, R.id.cancel_view };

	private OnEditSelectedListener mListener;

	public EditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int id : BUTTON_IDS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void setOnEditSelectedListener(OnEditSelectedListener l) {
		mListener = l;
	}

	/** Mode 0 hides the bar; mode 1 shows the edit buttons, mode 2 paste and cancel. */
	public void setMode(int mode) {
		findViewById(R.id.edit_layout).setVisibility(mode == 1 ? VISIBLE : GONE);
		findViewById(R.id.cancel_layout).setVisibility(mode == 2 ? VISIBLE : GONE);
		setVisibility(mode == 0 ? GONE : VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (mListener == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.copy_view:
				mListener.onCopy();
				break;
			case R.id.cut_view:
				mListener.onCut();
				break;
			case R.id.select_all_view:
				mListener.onSelectAll();
				break;
			case R.id.delete_view:
				mListener.onDelete();
				break;
			case R.id.upload_view:
				mListener.onUpload();
				break;
			case R.id.paste_view:
				mListener.onPaste();
				break;
			case R.id.cancel_view:
				mListener.onCancel();
				break;
			default:
				break;
		}
	}
}
