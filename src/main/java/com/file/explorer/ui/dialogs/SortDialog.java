/*
 * Lists the given sort labels under a "sort by" title. A tap passes this wrapper, the tapped label
 * and its index to the listener, which must be non-null.
 */
package com.file.explorer.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.service.promotion.R;

public class SortDialog {

    private MoboAlertDialog.Builder mBuilder;
    private MoboAlertDialog mDialog;
    private final String[] mSortOrderText;
    private final OnSortOrderClickListener mListener;

    public SortDialog(Context context, String[] sortText,
            OnSortOrderClickListener listener) {
        mBuilder = new MoboAlertDialog.Builder(context);
        mBuilder.setTitle(context.getText(R.string.sort_by));
        mSortOrderText = sortText;
        mListener = listener;
    }

    /**
     * Each show() sets the items on the shared builder again and creates a new dialog from it.
     */
    public void show() {
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mListener.onSortOrderClick(SortDialog.this,
                        mSortOrderText[which], which);
            }
        };
        mDialog = mBuilder.setItems(mSortOrderText, l)
                .create();
        mDialog.show();
    }
    
    /**
     * Call this only after show(), because mDialog is set there.
     */
    public void dimiss() {
        mDialog.dismiss();
    }

    public interface OnSortOrderClickListener {
        void onSortOrderClick(SortDialog dialog, String itemText, int which);
    }

}
