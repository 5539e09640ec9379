/*
 * Asks the user to confirm deleting one download, with a check box that chooses whether the file
 * is removed too. showDialog sets the listener and the DownloadInfo before calling show. When OK
 * is pressed, the listener gets that info and the state of the check box, and its return value
 * decides whether the dialog closes.
 */
package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.easy.downloader.downloads.DownloadInfo;
import com.service.promotion.R;

public class DeleteDownloadDialog extends Dialog {

	private CheckBox mDeleteFileCheckBox;
	private OnDeleteDownloadFileListener mListener;
	public static interface OnDeleteDownloadFileListener{
		boolean onClickConfirm(DownloadInfo info,boolean delete);
	}
	public static void showDialog(Context context, int theme,DownloadInfo info, OnDeleteDownloadFileListener l) {
		DeleteDownloadDialog dialog = new DeleteDownloadDialog(context, theme);
		dialog.setOnDeleteDownloadFileListener(l);
		dialog.setInfo(info);
		dialog.show();
	}
	
	public void setOnDeleteDownloadFileListener(OnDeleteDownloadFileListener l) {
		mListener = l;
	}
	Context context;
	private DownloadInfo info;

	public DeleteDownloadDialog(Context context) {
		super(context);
		this.context = context;
	}

	public DeleteDownloadDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.delete_downlaod_dialog);
		initBtn();

	}
	
	private void initBtn() {
		// Looked up in onCreate, so the OK handler only reads the box after the layout exists.
		mDeleteFileCheckBox = (CheckBox) this.findViewById(R.id.delete_file_checkBox);
		this.findViewById(R.id.ok_button).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(mListener != null) {
							// A true result closes the dialog; false keeps it open so the user can
							// try again. Without a listener, OK simply closes it.
							if(mListener.onClickConfirm(info, mDeleteFileCheckBox.isChecked())) {
								DeleteDownloadDialog.this.dismiss();
							}
						} else {
							DeleteDownloadDialog.this.dismiss();
						}
						
					}
				});
		this.findViewById(R.id.cancel_button).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DeleteDownloadDialog.this.dismiss();
					}
				});
	}

	public DownloadInfo getInfo() {
		return info;
	}

	public void setInfo(DownloadInfo info) {
		this.info = info;
	}

}
