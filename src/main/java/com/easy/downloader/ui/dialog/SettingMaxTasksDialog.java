/*
 * Lets the user pick a maximum task count from 1 to 5 on a seek bar and reports it to an
 * OnMaxNumSetListener. showDialog stores the current count before show, so onCreate can place the
 * thumb and label. The bar works in zero-based progress, so every read adds 1 and the initial
 * write subtracts 1. Both buttons share one click handler that closes the dialog; only OK calls
 * the listener.
 */
package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.service.promotion.R;

public class SettingMaxTasksDialog extends Dialog implements View.OnClickListener {
	
	private SeekBar mSeekBar;
	private TextView mMaxTextView;
	private TextView mMinTextView;

	private TextView mNowTextView;
	private OnMaxNumSetListener mListener;
	private int mTasksNum;
	/**
	 * 弹出最大任务数设置对话框
	 * 
	 * @param context
	 * @param num
	 *            当前最大任务数
	 * @param l
	 *            回调
	 */
	public static void showDialog(Context context, int num ,OnMaxNumSetListener l) {
		SettingMaxTasksDialog dialog = new SettingMaxTasksDialog(context);
		
		dialog.setTasksNum(num);
		dialog.setOnMaxNumListener(l);
		dialog.show();

	}
	public void setOnMaxNumListener(OnMaxNumSetListener l) {
		mListener = l;
	}

	public SettingMaxTasksDialog(Context context) {
		super(context, R.style.main_menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_maxtasks_dialog);
		
		mSeekBar = (SeekBar) findViewById(R.id.max_tasks);
		mMaxTextView = (TextView) findViewById(R.id.max_task);
		mMinTextView = (TextView) findViewById(R.id.min_task);
		mNowTextView = (TextView) findViewById(R.id.now_task);
		
		mMinTextView.setText("1");
		mMaxTextView.setText("5");
		mNowTextView.setText(String.valueOf(mTasksNum));
		
		// Progress 0 to 4 maps to counts 1 to 5; a current count of 3 puts the thumb at progress
		// 2, and the label reads 3.
		mSeekBar.setMax(4);
		mSeekBar.setProgress(mTasksNum-1);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Refreshes the label as soon as a drag begins, using the same progress + 1
				// mapping.
				mNowTextView.setText(seekBar.getProgress() + 1	+ "");
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mNowTextView.setText(progress + 1 + "");
			}
		});

		initBtn();
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ok_button:
			int progress = mSeekBar.getProgress() + 1;
			if (mListener != null) {
				mListener.onClickConfirm(progress);
			}
			break;
		default:
			break;
		}
		// Runs for both buttons, since cancel falls to the default case; the listener's boolean
		// result is ignored, so OK closes regardless.
		dismiss();
	}

	private void initBtn() {
		Button okButton = (Button) findViewById(R.id.ok_button);
		Button cancelButton = (Button) findViewById(R.id.cancel_button);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public interface OnMaxNumSetListener {
		/**
		 * 
		 * @param num 选择的最大任务数
		 */
		boolean onClickConfirm(int num);

	}

	private void setTasksNum(int tasksNum) {
		this.mTasksNum = tasksNum;
	}

}
