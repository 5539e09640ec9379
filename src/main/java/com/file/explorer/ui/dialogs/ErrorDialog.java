package com.file.explorer.ui.dialogs;

import android.content.Context;

import com.service.promotion.R;

public class ErrorDialog {

    private MoboAlertDialog mDialog;
    
    public ErrorDialog(Context context, String errorInfo) {
        mDialog = new MoboAlertDialog(context);
        mDialog.setTitle(context.getText(R.string.error_title));
        mDialog.setMessage(errorInfo);
        // With a null listener, no callback runs when the button is pressed.
        mDialog.setButton(context.getText(R.string.dialog_cancel), null);
    }
    
    public void show() {
        mDialog.show();
    }

}
