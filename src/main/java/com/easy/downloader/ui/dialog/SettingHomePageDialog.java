/*
 * Lets the user edit a home page address, prefilled through showDialog, and hands the typed text
 * to an OnNewHomePageListener on OK. setAddress must run before show, because setupViews copies
 * mAddress into the text box once during onCreate. The listener's return value decides whether OK
 * closes the dialog; with no listener it closes at once, and cancel closes it without a callback.
 */
package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.service.promotion.R;

public class SettingHomePageDialog extends Dialog {
	private EditText mTextAddress;
	private String 	 mAddress;
	private OnNewHomePageListener mListener;
	
	public static void showDialog(Context context,String address,OnNewHomePageListener l){
		SettingHomePageDialog dialog = new SettingHomePageDialog(context);
		dialog.setAddress(address);
		dialog.setOnNewHomePageListener(l);
		dialog.show();
	}

	public SettingHomePageDialog(Context context) {
		super(context, R.style.new_task_dialog);
	}
	
	public void setOnNewHomePageListener(OnNewHomePageListener l){
		mListener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting_home_page_dialog);
		
		setupViews();
	}
	
	public void setAddress(String address){
		mAddress = address;
	}
	
	private void setupViews(){
		mTextAddress = (EditText)findViewById(R.id.home_page);
		mTextAddress.setText(mAddress);
		
		findViewById(R.id.homepage_ok_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The text is passed exactly as typed, with no trimming or url checks in this
				// class.
				mAddress = mTextAddress.getText().toString();
				if(mListener !=null){
					
					if(mListener.onClickConfirm(mAddress))
						dismiss();
				}else{
					dismiss();
				}
			}
		});
		findViewById(R.id.homepage_cancel_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public interface OnNewHomePageListener{
		
		/**
		 * 
		 * @param address   首页地址
		 * @return true, 对话框关闭，否则不关闭
		 */
		boolean onClickConfirm(String address);
	}
}
