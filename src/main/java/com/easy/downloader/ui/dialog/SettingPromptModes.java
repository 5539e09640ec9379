/*
 * Offers four notification prompt modes (rings, vibration, both, none) as rows with a selection
 * image each, and reports the chosen Config constant to an OnPromptModeListener. showDialog sets
 * the current mode before show, so onCreate can mark it. onCreate wires the rows, then looks up
 * the images, then marks mType; setImageView uses the image fields, so initImageView must come
 * before it. Tapping any row selects, notifies and closes in one step, with no confirm button.
 */
package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easy.downloader.application.Config;
import com.service.promotion.R;

public class SettingPromptModes extends Dialog implements View.OnClickListener {
	private ImageView mRingsView;
	private ImageView mVibrationView;
	private ImageView mRingsVibrationView;
	private ImageView mNoPromptView;
	private OnPromptModeListener mListener;
	
	/**
	 * One of the Config NOTIFY_ constants: the value passed to showDialog and, after a tap, the
	 * mode picked.
	 */
	private int mType;
	/**
	 * 弹出提示方式设置对话框
	 * 
	 * @param context
	 * @param type
	 *            当前提示方式
	 * @param l
	 *            回调
	 */
	public static void showDialog(Context context, int type ,OnPromptModeListener l) {
		SettingPromptModes dialog = new SettingPromptModes(context);
		dialog.setType(type);
		dialog.setOnPromptModeListener(l);
		dialog.show();

	}
	public void setOnPromptModeListener(OnPromptModeListener l) {
		mListener = l;
	}

	public SettingPromptModes(Context context) {
		super(context, R.style.main_menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_promptmodes);
		
		initBtn();
		initImageView();
		setImageView(mType);
	}
	
	private void initImageView() {
		mRingsView = (ImageView)findViewById(R.id.modes_0);
		mVibrationView = (ImageView)findViewById(R.id.modes_1);
		mRingsVibrationView = (ImageView)findViewById(R.id.modes_2);
		mNoPromptView = (ImageView)findViewById(R.id.modes_3);
	}
	/**
	 * Resets all four images to the normal background first, then marks at most one as selected,
	 * so exactly one row looks chosen for a known mode and none for any other value.
	 */
	private void setImageView(int prompt) {
		mRingsView.setBackgroundResource(R.drawable.single_choice_normal);
		mVibrationView.setBackgroundResource(R.drawable.single_choice_normal);
		mRingsVibrationView.setBackgroundResource(R.drawable.single_choice_normal);
		mNoPromptView.setBackgroundResource(R.drawable.single_choice_normal);
		switch (prompt) {
		case Config.NOTIFY_RINGS:
			mRingsView.setBackgroundResource(R.drawable.single_choice_selected);
			break;
		case Config.NOTIFY_VIBRATION:
			mVibrationView.setBackgroundResource(R.drawable.single_choice_selected);
			break;
		case Config.NOTIFY_RING_VIBRATION:
			mRingsVibrationView.setBackgroundResource(R.drawable.single_choice_selected);
			break;
		case Config.NOTIFY_NO_PROMPT:
			mNoPromptView.setBackgroundResource(R.drawable.single_choice_selected);
			break;
		default:
			break;
		}
	}
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ly_mode_0:
			mType = Config.NOTIFY_RINGS;
			break;
		case R.id.ly_mode_1:
			mType = Config.NOTIFY_VIBRATION;
			break;
		case R.id.ly_mode_2:
			mType = Config.NOTIFY_RING_VIBRATION;
			break;
		case R.id.ly_mode_3:
			mType = Config.NOTIFY_NO_PROMPT;
			break;
		default:
			break;
		}
		
		setImageView(mType);
		if (mListener != null) {
			// The listener's boolean result is ignored; the dialog closes whatever it returns.
			mListener.onClickConfirm(mType);
		}
		dismiss();
	}

	private void initBtn() {
		LinearLayout ly_ring= (LinearLayout) findViewById(R.id.ly_mode_0);
		LinearLayout ly_vibration= (LinearLayout) findViewById(R.id.ly_mode_1);
		LinearLayout ly_ring_vibration= (LinearLayout) findViewById(R.id.ly_mode_2);
		LinearLayout ly_no_prompt = (LinearLayout) findViewById(R.id.ly_mode_3);
		ly_ring.setOnClickListener(this);
		ly_vibration.setOnClickListener(this);
		ly_ring_vibration.setOnClickListener(this);
		ly_no_prompt.setOnClickListener(this);
	}

	/**
	 * Reflects the latest tap after a click, or the value given to setType before one.
	 */
	public int getType() {
		return mType;
	}
	public void setType(int type) {
		this.mType = type;
	}


	public interface OnPromptModeListener {
		/**
		 * 
		 * @param num 选择的提示方式
		 */
		boolean onClickConfirm(int num);

	}

}
