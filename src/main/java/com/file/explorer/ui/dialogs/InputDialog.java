/*
 * Wraps a single-line text prompt in a MoboAlertDialog. The constructor inflates the edit field,
 * so the content, hint and input-type setters can run before show(). show() builds a new dialog
 * from the stored title. OK hands the dialog and the current text to OnInputListener, which
 * decides whether to close it, while Cancel dismisses it. setInputContent(IFileObject) fills in a
 * name and preselects the part before the last dot.
 */
package com.file.explorer.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.file.explorer.datastructs.IFileObject;
import com.service.promotion.R;

public class InputDialog {

    private Context mContext;
    private LinearLayout mLayout;
    private EditText mEditInput;
    private OnInputListener mInputListener;
    private MoboAlertDialog mDialog;
    private CharSequence mTitle;

    public InputDialog(Context context, OnInputListener listener) {
        mContext = context;
        mInputListener = listener;
        
        mLayout = (LinearLayout) View.inflate(mContext,
                R.layout.mobo_alert_dialog_edittext, null);
        mEditInput = (EditText) mLayout.findViewById(R.id.inputName);
    }

    /**
     * The same mLayout is reused, so any text typed earlier is still there if show() is called
     * again.
     */
    public void show() {
        MoboAlertDialog.Builder builder = new MoboAlertDialog.Builder(mContext);
        builder.setTitle(mTitle);
        // The builder is told not to dismiss on a button click; the OK path passes the dialog to
        // the listener, so the listener can close it once the input is accepted.
        builder.setIsClickButtonDismiss(false);
        builder.setView(mLayout, 0, 0, 0, 0);
        builder.setPositiveButton(mContext.getText(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (mInputListener != null) {
                            // The cast passes the listener a Dialog it can dismiss or inspect.
                            mInputListener.onConfirm((Dialog)dialog,
                                    mEditInput.getText().toString());
                        }
                    }
                });
        builder.setNegativeButton(mContext.getText(R.string.dialog_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * The title is only stored, so it takes effect on the next show(), not on a dialog already
     * showing.
     */
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public void setInputContent(String inputContent) {
        mEditInput.setText(inputContent);
    }

    /**
     * Combining the text class with the password variation masks the characters as they are typed.
     */
    public void setInputType() {
        mEditInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setInputContentHint(CharSequence hint) {
        mEditInput.setHint(hint);
    }

    /**
     * requestFocus() comes first so the selection made below is visible and ready to be typed
     * over.
     */
    public void setInputContent(IFileObject iFileObject) {
        mEditInput.requestFocus();
        String name = iFileObject.getName();
        if (iFileObject.isDirectory()) {
            mEditInput.setText(name);
            mEditInput.setSelection(0, name.length());
        } else {
            mEditInput.setText(name);
            // "report.pdf" selects 0 to 6, which is "report", and "a.tar.gz" selects "a.tar".
            // ".bashrc" gives lastIndexOf 0, so the selection is empty and the cursor sits at the
            // start.
            if (name.contains(".")) {
                mEditInput.setSelection(0, name.lastIndexOf("."));
            } else {
                mEditInput.setSelection(0, name.length());
            }
        }
    }

    public interface OnInputListener {
        public void onConfirm(Dialog dialog, String input);
    }
}
