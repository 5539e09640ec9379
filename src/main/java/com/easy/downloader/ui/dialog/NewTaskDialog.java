/*
 * Collects a download address and file name from the user and hands them to an OnNewTaskListener,
 * together with a file type, a thread count and a notification package and action. showDialog
 * prefills the fields: when UrlUtils accepts the url, it guesses a name from the decoded url;
 * otherwise both fields start empty and the type is FileCategory.OTHER. All setters must run
 * before show, because onCreate copies mUrl and mFileName into the text fields only once. On
 * confirm, the edited text replaces the stored values, and the listener's return value decides
 * whether the dialog closes.
 */
package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;

import com.easy.downloader.model.FileCategory;
import com.easy.downloader.ui.activies.browser.UrlUtils;
import com.service.promotion.R;

public class NewTaskDialog extends Dialog {
	private Context mContext;
	public static final String DEFAULT_FILENAME = "downloadfile.bin";
	
	private EditText mUrlText;
	private EditText mNameText;
	
	private String 	 mUrl;
	private String 	 mFileName;
	private int    	 mType = 0;
	/**
	 * Passed unchanged to the listener; nothing in this class changes it from 5.
	 */
	private int  	 mThreadNum = 5;
	private String   mNotifyPackage;
	private String   mNotifyAction;
	
	private OnNewTaskListener mListener;
	
	/**
	 * 弹出新建下载任务对话框
	 * @param context
	 * @param l
	 */
	public static void showDialog(Context context,String url, String fileName, 
			String packageName, String action, OnNewTaskListener l){
		
		NewTaskDialog dialog = new NewTaskDialog(context);
		
		boolean canDownload = UrlUtils.canDownloadUrl(url);
		if(canDownload){
			dialog.setUrl(url);
			if(TextUtils.isEmpty(fileName)){
				// guessFileName gets an empty content-disposition and mime type here, so the name
				// is derived from the url; decoding first turns escapes such as %20 into their
				// characters.
				fileName = URLUtil.guessFileName(Uri.decode(url), "", "");
				if(DEFAULT_FILENAME.equals(fileName)){
					//当文件名url无法取得时，给定的默认文件名
					fileName = "";
				}
			}
			
			dialog.setFileName(fileName);
			// The type is computed once, here, from the prefilled name; editing the name field
			// later does not change mType.
			dialog.setFileType(FileCategory.getFileCategory(fileName));
		}
		else {
			/*
			 * url地址为空，或者无法下载，url, filename设置为空值，用户手动填入
			 */
			dialog.setUrl("");
			dialog.setFileName("");
			dialog.setFileType(FileCategory.OTHER);
		}
		
		dialog.setNotifyPackage(packageName);
		dialog.setNotifyAction(action);
		
		dialog.setOnNewTaskListener(l);
		dialog.show();
	}
	
	public NewTaskDialog(Context context) {
		super(context, R.style.new_task_dialog);
		mContext = context;
	}
	
	public void setOnNewTaskListener(OnNewTaskListener l){
		mListener = l;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.download_new_task_dialog);
		
		setupViews();

	}
	
	public void setUrl(String url){
		mUrl = url;
	}
	
	public void setFileName(String fileName){
		mFileName = fileName;
	}
	
	public void setFileType(int fileType){
		mType = fileType;
	}
	
	public void setNotifyPackage(String packageName){
		mNotifyPackage = packageName;
	}
	
	public void setNotifyAction(String action){
		mNotifyAction = action;
	}
	
	private void setupViews(){
		mUrlText = (EditText)findViewById(R.id.new_task_address);
		mUrlText.setText(mUrl);
		mNameText = (EditText)findViewById(R.id.new_task_filename);
		mNameText.setText(mFileName);
		
		findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mUrl = mUrlText.getText().toString();
				mFileName = mNameText.getText().toString();
				if(mListener !=null){
					// Returning false leaves the dialog open with the user's edits intact; with no
					// listener, OK just closes it.
					if(mListener.onClickConfirm(mUrl, mFileName, mType ,mThreadNum, mNotifyPackage, mNotifyAction))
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

	public interface OnNewTaskListener{
		
		/**
		 * 
		 * @param url		下载地址
		 * @param fileName  文件名称
		 * @param type      文件类型
		 * @param threadNum 开启线程数，默认为 5
		 * @param notifyPackage  通知广播的Package
		 * @param notifyAction  通知广播的Action
		 * @return true, 对话框关闭，否则不关闭
		 */
		boolean onClickConfirm(String url, String fileName, int type, int threadNum, String notifyPackage, String notifyAction);
	}
}
