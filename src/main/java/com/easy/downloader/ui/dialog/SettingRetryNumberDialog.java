/*
 * Lets the user pick a retry count from 1 to 5 on a seek bar and reports it to an
 * OnRetryNumSetListener. showDialog stores the current count before show, so onCreate can place
 * the thumb and label. Progress is zero-based, so reads add 1 and the initial write subtracts 1.
 * Both buttons share one click handler: OK notifies and closes, while cancel only closes.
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

public class SettingRetryNumberDialog extends Dialog implements View.OnClickListener {
	
	private SeekBar mSeekBar;
	private TextView mMaxTextView;
	private TextView mMinTextView;

	private TextView mNowTextView;
	private OnRetryNumSetListener mListener;
	private int mRetryNum;
	/**
	 * 弹出重试次数设置对话框
	 * 
	 * @param context
	 * @param num
	 *            当前重试次数
	 * @param l
	 *            回调
	 */
	public static void showDialog(Context context, int num ,OnRetryNumSetListener l) {
		SettingRetryNumberDialog dialog = new SettingRetryNumberDialog(context);
		
		dialog.setRetryNum(num);
		dialog.setOnRetryNumListener(l);
		dialog.show();

	}
	public void setOnRetryNumListener(OnRetryNumSetListener l) {
		mListener = l;
	}

	public SettingRetryNumberDialog(Context context) {
		super(context, R.style.main_menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_retrynumber_dialog);
		
		mSeekBar = (SeekBar) findViewById(R.id.max_tasks);
		mMaxTextView = (TextView) findViewById(R.id.max_task);
		mMinTextView = (TextView) findViewById(R.id.min_task);
		mNowTextView = (TextView) findViewById(R.id.now_task);
		
		mMinTextView.setText("1");
		mMaxTextView.setText("5");
		mNowTextView.setText(String.valueOf(mRetryNum));
		
		// Four steps give five positions: progress 0 to 4 maps to 1 to 5, so a retry count of 2
		// sits at progress 1.
		mSeekBar.setMax(4);
		// SeekBar clamps out-of-range progress, but the text above shows the raw mRetryNum until the
		// thumb moves.
		mSeekBar.setProgress(mRetryNum-1);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Refreshes the label when a drag begins, using the same progress + 1 mapping.
				mNowTextView.setText(seekBar.getProgress() + 1	+ "");
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// fromUser is not checked, so programmatic progress changes made after this
				// listener is set also refresh the label.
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
				// The listener's boolean result is ignored; OK closes the dialog whatever it
				// returns.
				mListener.onClickConfirm(progress);
			}
			dismiss();
			break;
	      case R.id.cancel_button:
			dismiss();
			break;
		default:
			break;
		}
		
	}

	private void initBtn() {
		Button okButton = (Button) findViewById(R.id.ok_button);
		Button cancelButton = (Button) findViewById(R.id.cancel_button);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public interface OnRetryNumSetListener {
		/**
		 * 
		 * @param num 选择的重试次数
		 */
		boolean onClickConfirm(int num);

	}

	private void setRetryNum(int retryNum) {
		this.mRetryNum = retryNum;
	}

}
