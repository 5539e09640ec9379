package com.easy.downloader.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.service.promotion.R;

/**
 * A row of the active downloads list (layout downloading_item): status icon, title, progress,
 * bytes so far, speed and time left.
 */
public class DownloadingItem extends LinearLayout {
	private final ImageView mIcon;
	private final TextView mTitle;
	private final ProgressBar mProgress;
	private final TextView mDownloadingText;
	private final TextView mSpeed;
	private final TextView mTime;

	public DownloadingItem(Context context) {
		super(context);
		View.inflate(context, R.layout.downloading_item, this);
		mIcon = (ImageView) findViewById(R.id.downloading_status_icon);
		mTitle = (TextView) findViewById(R.id.download_title);
		mProgress = (ProgressBar) findViewById(R.id.download_progress);
		mDownloadingText = (TextView) findViewById(R.id.downloading_text);
		mSpeed = (TextView) findViewById(R.id.download_speed);
		mTime = (TextView) findViewById(R.id.download_time);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setDownloadingText(String text) {
		mDownloadingText.setText(text);
	}

	public void setProgress(int progress) {
		mProgress.setProgress(progress);
	}

	public void setDownloadIcon(int resId) {
		mIcon.setImageResource(resId);
	}

	public ImageView getDownloadIcon() {
		return mIcon;
	}

	public void setSpeedText(String text) {
		mSpeed.setText(text);
	}

	public void setDownloadTime(String text) {
		mTime.setText(text);
	}
}
