package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easy.downloader.downloads.DownloadInfo;
import com.easy.downloader.downloads.DownloadManager;
import com.easy.downloader.downloads.Downloads;
import com.service.promotion.R;

/**
 * Tap menu of an active download: pause (after a confirmation) or resume, by the task's status;
 * pause all; details with the error row; delete, with or without the file.
 */
public class DownloadingDialog extends Dialog implements View.OnClickListener {
	private final DownloadInfo mInfo;

	private static PauseConfirmDialog.OnPauseConfirmListener mPauseListener = new PauseConfirmDialog.OnPauseConfirmListener() {
		@Override
		public boolean onClickConfirm(DownloadInfo info) {
			DownloadManager.getInstance().pauseDownload(info.mId);
			return true;
		}
	};

	private static DeleteDownloadDialog.OnDeleteDownloadFileListener mDeleteListener = new DeleteDownloadDialog.OnDeleteDownloadFileListener() {
		@Override
		public boolean onClickConfirm(DownloadInfo info, boolean delete) {
			DownloadManager.getInstance().deleteDownload(delete, info.mId);
			return true;
		}
	};

	/** Shows the menu for the task; the context must be able to host dialogs. */
	public static void handDownloadingItem(Context context, DownloadInfo info) {
		new DownloadingDialog(context, info).show();
	}

	public DownloadingDialog(Context context, DownloadInfo info) {
		super(context, R.style.long_pressed_menu);
		mInfo = info;
	}

	/** Waiting and running tasks can be paused; paused and failed ones resumed. */
	private boolean isActive() {
		return mInfo.mStatus == Downloads.Impl.STATUS_WAITING || mInfo.mStatus == Downloads.Impl.STATUS_RUNNING;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloading_dialog);
		TextView pause = (TextView) findViewById(R.id.menu_pause);
		pause.setText(isActive() ? R.string.pause : R.string.resume);
		pause.setOnClickListener(this);
		findViewById(R.id.menu_pauseall).setOnClickListener(this);
		findViewById(R.id.menu_details).setOnClickListener(this);
		findViewById(R.id.menu_delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Context context = getContext();
		switch (v.getId()) {
			case R.id.menu_pause:
				if (isActive()) {
					PauseConfirmDialog.showDialog(context, R.style.main_menu, mInfo, mPauseListener);
				} else {
					DownloadManager.getInstance().resumeDownload(mInfo.mId);
				}
				break;
			case R.id.menu_pauseall:
				DownloadManager.getInstance().pauseAllDownloads();
				break;
			case R.id.menu_details:
				DownloadDetails.showDialog(context, mInfo, true);
				break;
			case R.id.menu_delete:
				DeleteDownloadDialog.showDialog(context, R.style.main_menu, mInfo, mDeleteListener);
				break;
			default:
				break;
		}
		dismiss();
	}
}
