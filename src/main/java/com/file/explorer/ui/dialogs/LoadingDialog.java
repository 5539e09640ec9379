/*
 * Shows a loading dialog styled with its own title and message TextViews, both available right
 * after the constructor sets the content view.
 */
package com.file.explorer.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.service.promotion.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.MoboDialog);
        getWindow().setBackgroundDrawableResource(R.color.menu_bg);
        setContentView(R.layout.dialog_loading);
    }
    
    @Override
    public void setTitle(CharSequence title) {
        TextView tv = (TextView)findViewById(R.id.dialog_title);
        tv.setText(title);
    }
    
    public void setMessage(CharSequence msg) {
        TextView tv = (TextView)findViewById(R.id.dialog_message);
        tv.setText(msg);
    }

}
