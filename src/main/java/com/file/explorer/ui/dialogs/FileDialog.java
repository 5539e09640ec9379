/*
 * Shows a styled context-menu dialog with seven buttons. It works out which button was tapped and
 * reports that choice to a DialogInterface.OnClickListener as the "which" code. The buttons are
 * wired in onCreate after the layout is set. Each tap first notifies the listener, if one is set,
 * and then always dismisses the dialog.
 */
package com.file.explorer.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.service.promotion.R;

public class FileDialog extends Dialog implements View.OnClickListener {

    /**
     * These values from 0 to 5 are passed as the "which" argument of the listener's onClick.
     */
    public static final int ITEM_COPY = 0x00;
    public static final int ITEM_CUT = 0x01;
    public static final int ITEM_DETAILS = 0x02;
    public static final int ITEM_RENAME = 0x03;
    public static final int ITEM_SHARE = 0x04;
    public static final int ITEM_DELETE = 0x05;

    private DialogInterface.OnClickListener mListener;

    public FileDialog(Context context, View parent, View v) {
        super(context, R.style.long_pressed_menu);
    }

    public void setOnItemClickListener(DialogInterface.OnClickListener l) {
        mListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_context_dialog);
        // setupViews must follow setContentView, because findViewById searches the layout that
        // call has just set.
        setupViews();
    } 

    private void setupViews() {
        findViewById(R.id.btn_copy).setOnClickListener(this);
        findViewById(R.id.btn_cut).setOnClickListener(this);
        findViewById(R.id.btn_details).setOnClickListener(this);
        findViewById(R.id.btn_rename).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // An id that matches no case keeps -1, and that value is still passed to the listener.
        int itemSelected = -1;
        switch (id) {
        case R.id.btn_copy:
            itemSelected = ITEM_COPY;
            break;
        case R.id.btn_cut:
            itemSelected = ITEM_CUT;
            break;
        case R.id.btn_details:
            itemSelected = ITEM_DETAILS;
            break;
        case R.id.btn_rename:
            itemSelected = ITEM_RENAME;
            break;
        case R.id.btn_share:
            itemSelected = ITEM_SHARE;
            break;
        case R.id.btn_delete:
            itemSelected = ITEM_DELETE;
            break;
        case R.id.btn_upload:
            // The upload button reports 6, which has no named constant.
            itemSelected = 6;
            break;
        }
        if (mListener != null) {
            mListener.onClick(this, itemSelected);
        }
        // The dismiss runs after the listener returns, and it runs even when no listener is set.
        dismiss();
    }

    public interface OnFileListener {

        public void onSelected(int item);

    }

}
