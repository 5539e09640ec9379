/*
 * Shows a read-only details sheet for one download: name, size, extension, category, address,
 * status and, in some cases, an error line. showDialog copies these values out of a DownloadInfo
 * through the setters and then shows the dialog. onCreate calls setupViews, which writes the
 * stored values into the layout once. Setters called after the first show do not change the views,
 * because the text is only set in onCreate.
 */
package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.downloader.downloads.DownloadInfo;
import com.easy.downloader.downloads.DownloadManager;
import com.easy.downloader.downloads.Downloads;
import com.easy.downloader.model.FileCategory;
import com.easy.downloader.util.FileUtil;
import com.easy.downloader.util.Format;
import com.service.promotion.R;

public class DownloadDetails extends Dialog implements View.OnClickListener {
	private String mName;
	private String mSize;
	private String mType;
	private String mFileGroup;
	private String mAddress;
	private boolean mShowError = false;
	private int mStatus;
	private int mErrorReason = 0;
	/**
	 * Kept so that string resources can be read when an error reason is turned into text.
	 */
	private Context mContext;
	public DownloadDetails(Context context) {
		super(context, R.style.main_menu);
		mContext = context;
	}
	
	public static void showDialog(Context context, DownloadInfo info, boolean isShowError) {
		DownloadDetails details = new DownloadDetails(context);
		details.setName(info.mTitle);
		// A total of zero or less means the size is not known, so "--" is shown instead of a
		// formatted size.
		if(info.mTotalBytes >0){
			details.setSize(Format.FileSizeFormateUtil.formateFileSize(info.mTotalBytes) );
		}else{
			details.setSize("--");
		}
		// The format field shows the file extension taken from the title, in upper case.
		details.setType(FileUtil.getFileStringExtension(info.mTitle).toUpperCase());
		details.setGroup(FileCategory.getFileCategory(info.mFileCategory));
		details.setAddress(info.mUri);
		details.setIsShowError(isShowError);
		details.setErrorReason(info.mErrorReason);
		details.setStatus(info.mStatus);
		details.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.download_details);
		setupViews();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.ok_button: {
				dismiss();
				break;
			}
			default: break;
		}
	}

	private void setupViews() {
		this.findViewById(R.id.ok_button).setOnClickListener(this);
		TextView titleView = (TextView) this.findViewById(R.id.detail_title);
		TextView sizeView = (TextView) this.findViewById(R.id.detail_size);
		TextView formatView = (TextView) this.findViewById(R.id.detail_format);
		TextView typeView = (TextView) this.findViewById(R.id.detail_type);
		TextView addressView = (TextView) this.findViewById(R.id.detail_address);
		TextView statusView = (TextView) this.findViewById(R.id.detail_status);
		
		titleView.setText(mName);
		sizeView.setText(mSize);
		formatView.setText(mType);
		typeView.setText(mFileGroup);
		addressView.setText(mAddress);
		statusView.setText(DownloadManager.getInstance().getStatusText(mStatus));
		LinearLayout detailErrorLy = (LinearLayout) this.findViewById(R.id.detail_error_ly); 
		// The error row is hidden when the caller did not ask for it, when no reason is recorded
		// (0), or while the download is running, paused or waiting. Only otherwise is the reason
		// text looked up.
		if(!mShowError 
			|| mErrorReason == 0 
			|| mStatus == Downloads.Impl.STATUS_RUNNING 
			|| mStatus == Downloads.Impl.STATUS_PAUSED
			|| mStatus == Downloads.Impl.STATUS_WAITING) {
			detailErrorLy.setVisibility(View.GONE);
		} else {
			detailErrorLy.setVisibility(View.VISIBLE);
			TextView errorView = (TextView) this.findViewById(R.id.detail_error_reason);
			errorView.setText(getErrorReason(mErrorReason));
		}
	}
	
	/**
	 * Turns a numeric error reason into a message. HTTP client and server codes are matched by
	 * range first; every other value is matched case by case in the switch, and a value with no
	 * case gets the generic unknown-error text.
	 */
	private String getErrorReason(int errorReason){
		
		String strErrorReason = null;		
		// HTTP client and server error codes
		if( (400 <= errorReason && errorReason < 488)
			|| (500 <= errorReason && errorReason < 600) ) {
			
			strErrorReason = mContext.getResources().getString(R.string.error_connect_to_server);
			
		} else {
	
			switch (errorReason) {
			case Downloads.Impl.REASON_WAITING_FOR_NETWORK:
			case Downloads.Impl.REASON_QUEUED_FOR_WIFI:
			case 1010:
				strErrorReason = mContext.getResources().getString(R.string.error_network);
				break;
			case 5:
				strErrorReason = mContext.getResources().getString(R.string.error_none);
				break;
			case Downloads.Impl.ERROR_FILE_ERROR:
			case 1009:
				strErrorReason = mContext.getResources().getString(R.string.error_write_sdcard);
				break;
			case Downloads.Impl.ERROR_UNHANDLED_HTTP_CODE:
			case Downloads.Impl.ERROR_HTTP_DATA_ERROR:
			case Downloads.Impl.ERROR_TOO_MANY_REDIRECTS:
			case 1008:
				strErrorReason = mContext.getResources().getString(R.string.error_connect_to_server);
				break;
			case Downloads.Impl.ERROR_INSUFFICIENT_SPACE:
				strErrorReason = mContext.getResources().getString(R.string.error_no_enough_space);
				break;
			case Downloads.Impl.ERROR_DEVICE_NOT_FOUND:
				strErrorReason = mContext.getResources().getString(R.string.error_no_sdcard);
				break;
			default: {
				strErrorReason = mContext.getResources().getString(R.string.unkown_error);
				break;
			}
			}
		}
		
		return strErrorReason;
	}
	
	public void setIsShowError(boolean showError) {
		mShowError = showError;
	}
	
	public void setErrorReason(int errorReason) {
		mErrorReason = errorReason;
	}

	public void setName(String filename) {
		mName = filename;
	}

	public void setSize(String filesize) {
		mSize = filesize;
	}

	public void setType(String type) {
		mType = type;
	}

	public void setGroup(String group) {
		mFileGroup = group;
	}

	public void setAddress(String address) {
		mAddress = address;
	}
	
	public void setStatus(int status) {
		mStatus = status;
	}
}
