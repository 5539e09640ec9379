/*
 * Asks for a name for a new folder or a new file through a text field in a MoboAlertDialog. show()
 * always opens the folder variant (index 0). The OK handler sends the raw text to onNewFolder or
 * onNewFile, depending on the index captured when that dialog was built. The OK handler never
 * closes the dialog itself, so the caller closes it through dismiss(), which acts on the dialog
 * shown most recently. Cancel dismisses directly.
 */
package com.file.explorer.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.service.promotion.R;

public class FunctionNewDialog {

    private static final int CREATE_FOLDER_INDEX = 0;
    private static final int CREATE_FILE_INDEX = 1;

    private OnNewClickListener mOnNewClickListener;

    private DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            showCreateFileDialog(which);
        }
    };

    /**
     * The field holds only the latest dialog, because every call to showCreateFileDialog replaces
     * it.
     */
    private Dialog mDialog = null;

    private Context mContext;
    private Resources mResources;

    public FunctionNewDialog(Context context) {
        mContext = context;
        mResources = mContext.getResources();
    }

    public void setOnNewClickListener(OnNewClickListener onNewClickListener) {
        this.mOnNewClickListener = onNewClickListener;
    }

    public void show() {
        showCreateFileDialog(CREATE_FOLDER_INDEX);
    }

    /**
     * Indices 0 and 1 set the title and hint; any other index leaves both null, and its OK press
     * is reported as a new folder, since only index 1 counts as a file.
     */
    private void showCreateFileDialog(final int createIndex) {
        CharSequence dialogTitle = null;
        CharSequence hint = null;
        if (createIndex == CREATE_FOLDER_INDEX) {
            dialogTitle = mResources.getText(R.string.dialog_new_folder);
            hint = mResources.getText(R.string.input_folder_name);
        } else if (createIndex == CREATE_FILE_INDEX) {
            dialogTitle = mResources.getText(R.string.dialog_new_file);
            hint = mResources.getText(R.string.input_file_name);
        }
        // A fresh layout is inflated on every call, so no text carries over from a previous
        // prompt.
        LinearLayout layout = (LinearLayout) View.inflate(mContext,
                R.layout.mobo_alert_dialog_edittext, null);
        final EditText inputText = (EditText) layout.findViewById(R.id.inputName);
        inputText.setHint(hint);
        MoboAlertDialog.Builder builder = new MoboAlertDialog.Builder(mContext);
        builder.setTitle(dialogTitle);
        builder.setView(layout, 0, 0, 0, 0);
        // The builder is given false here; together with the OK handler, which never dismisses,
        // this leaves closing to dismiss() or the Cancel button.
        builder.setIsClickButtonDismiss(false);
        builder.setPositiveButton(mResources.getText(R.string.dialog_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (createIndex == CREATE_FILE_INDEX) {
                            if (mOnNewClickListener != null) {
                                // The text is passed as typed, with no trimming or checks, so an
                                // empty string can reach the listener.
                                mOnNewClickListener.onNewFile(inputText
                                        .getText().toString());
                            }
                        } else {
                            if (mOnNewClickListener != null) {
                                mOnNewClickListener.onNewFolder(inputText
                                        .getText().toString());
                            }
                        }
                    }
                });
        builder.setNegativeButton(mResources.getText(R.string.dialog_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mDialog = builder.create();
        mDialog.show();
    }
    
    public void dismiss() {
        if(mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface OnNewClickListener {
        void onNewFolder(String foldname);

        void onNewFile(String filename);
    }

}
