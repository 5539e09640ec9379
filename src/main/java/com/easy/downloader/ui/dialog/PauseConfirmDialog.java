/*
 * Asks the user to confirm pausing one download, showing its title inside a formatted message, and
 * passes that DownloadInfo to an OnPauseConfirmListener on OK. showDialog sets the listener and
 * info before show, which matters because onCreate reads info.mTitle while building the text. The
 * listener's return value decides whether OK closes the dialog; cancel closes it without calling
 * the listener.
 */
package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easy.downloader.downloads.DownloadInfo;
import com.service.promotion.R;

public class PauseConfirmDialog  extends Dialog {
	
	private OnPauseConfirmListener mListener;
	private DownloadInfo info;
	
	/**
	 * 弹出暂停确认对话框
	 * 
	 * @param context
	 * @param theme
	 *            对话框主题
	 * @param info
	 *            要暂停的下载任务
	 * @param l
	 *            回调
	 */
	public static void showDialog(Context context,int theme, DownloadInfo info,OnPauseConfirmListener l) {
		PauseConfirmDialog dialog = new PauseConfirmDialog(context,theme);
		dialog.setOnPauseConfirmListener(l);
		dialog.setInfo(info);
		dialog.show();

	}
	public void setOnPauseConfirmListener(OnPauseConfirmListener l) {
		mListener = l;
	}
	public PauseConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public PauseConfirmDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Kept from the constructor and used in initBtn to load the message string.
	 */
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pause_comfirm_dialog);
		
		initBtn();
		
	}
	private void initBtn() {
		TextView confirmText = (TextView)findViewById(R.id.text_pasue_confirm);
		String temp = context.getResources().getString(R.string.pause_confirm_text);
		// The pause_confirm_text resource is used as a format string with the title as its
		// argument; info is dereferenced here, so setInfo must come before show.
		confirmText.setText(String.format(temp, info.mTitle));
		
		findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(mListener !=null){
					if(mListener.onClickConfirm(info))
						dismiss();
				}else{
					dismiss();
				}
			}
		});
		
		findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		
		
	}

	public void setInfo(DownloadInfo info) {
		this.info = info;
	}

	public interface OnPauseConfirmListener{
		
		/**
		 * 
		 * @param info      停止下载任务
		 * @return true, 对话框关闭，否则不关闭
		 */
		boolean onClickConfirm(DownloadInfo info);
	}
	
}
