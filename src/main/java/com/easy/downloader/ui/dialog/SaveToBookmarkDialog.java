/*
 * Lets the user edit a bookmark's label and address, prefilled from showDialog, and hands the
 * edited pair to an OnNewBookmarkListener. setLabel and setAddress must run before show, since
 * setupViews copies the fields into the text boxes once during onCreate. On OK, the typed text
 * overwrites mLabel and mAddress before the listener is called; its return value decides whether
 * the dialog closes, and with no listener OK simply closes it. Cancel closes without notifying
 * anyone.
 */
package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.service.promotion.R;

public class SaveToBookmarkDialog extends Dialog {
	private EditText mTextLabel;
	private EditText mTextAddress;
	private String 	 mLabel;
	private String 	 mAddress;
	private OnNewBookmarkListener mListener;
	
	public static void showDialog(Context context,String label, String address,OnNewBookmarkListener l){
		SaveToBookmarkDialog dialog = new SaveToBookmarkDialog(context);
		dialog.setLabel(label);
		dialog.setAddress(address);
		dialog.setOnNewBookmarkListener(l);
		dialog.show();
	}

	public SaveToBookmarkDialog(Context context) {
		super(context, R.style.new_task_dialog);
	}
	
	public void setOnNewBookmarkListener(OnNewBookmarkListener l){
		mListener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.browser_bookmark_new_dialog);

		setupViews();
	}
	
	public void setLabel(String label){
		mLabel = label;
	}
	
	public void setAddress(String address){
		mAddress = address;
	}
	
	private void setupViews(){
		mTextLabel = (EditText)findViewById(R.id.new_bookmark_label);
		mTextLabel.setText(mLabel);
		mTextAddress = (EditText)findViewById(R.id.new_bookmark_address);
		mTextAddress.setText(mAddress);
		
		findViewById(R.id.newbookmark_ok_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mLabel = mTextLabel.getText().toString();
				mAddress = mTextAddress.getText().toString();
				if(mListener !=null){
					
					// A false return keeps the dialog showing, with the typed label and address
					// still in the boxes.
					if(mListener.onClickConfirm(mLabel, mAddress))
						dismiss();
				}else{
					dismiss();
				}
			}
		});
		findViewById(R.id.newbookmark_cancel_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public interface OnNewBookmarkListener{
		
		/**
		 * 
		 * @param label     书签名称
		 * @param address   书签地址
		 * @return true, 对话框关闭，否则不关闭
		 */
		boolean onClickConfirm(String label, String address);
	}
}
