/*
 * Shows a dialog with a progress bar, an optional title and message, and a Cancel button. The
 * constructor inflates the content view, so setMax and setProgress work on the bar before or after
 * show(). show() builds a new MoboAlertDialog from whatever title, message, cancel flag and cancel
 * listener are stored at that moment. setTitle and setMessage store their value and also push it
 * to the dialog once one exists. setCancelable and setOnCancelListener only store, so they must be
 * called before show() to have any effect.
 */
package com.file.explorer.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;

import com.service.promotion.R;

public class CopyFileDialog {

    private Context mContext;
    private MoboAlertDialog mDialog;
    private View mContentView;
    private ProgressBar mProgressBar;
    
    private boolean mCancelable = true;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private CharSequence mTitle = null;
    private CharSequence mMessage = null;
    
    /**
     * The layout is inflated once here and reused by every later show() call.
     */
    public CopyFileDialog(Context context) {
        mContext = context;
        mContentView = View.inflate(context, R.layout.dialog_copyfile, null);
        mProgressBar = (ProgressBar)mContentView.findViewById(R.id.progress);
    }
    
    public void show() {
        MoboAlertDialog.Builder builder = new MoboAlertDialog.Builder(mContext);
        builder.setTitle(mTitle);
        builder.setMessage(mMessage);
        builder.setView(mContentView);
        builder.setCancelable(mCancelable);
        builder.setOnCancelListener(mOnCancelListener);
        // The button cancels rather than dismisses, so a press counts as a cancel, the case
        // mOnCancelListener is registered for.
        builder.setNegativeButton(mContext.getText(R.string.dialog_cancel),
                new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        mDialog = builder.create();
        mDialog.show();
    }
    
    public void setTitle(CharSequence title) {
        mTitle = title;
        // Before show() there is no dialog yet; the stored value is then applied when show()
        // builds one.
        if(mDialog != null) {
            mDialog.setTitle(title);
        }
    }
    
    public void setMessage(CharSequence msg) {
        mMessage = msg;
        if(mDialog != null) {
            mDialog.setMessage(msg);
        }
    }
    
    public void setMax(int max) {
        mProgressBar.setMax(max);
    }
    
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }
    
    public void dismiss() {
        if(mDialog != null) {
            mDialog.dismiss();
        }
    }
    
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }
    
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }
}
