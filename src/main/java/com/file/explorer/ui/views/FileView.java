package com.file.explorer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.file.explorer.datastructs.IFileObject;
import com.service.promotion.R;

/**
 * A row of the file list (layout list_item_fileitem): the icon of the file's kind, its name and a
 * check box for selecting it.
 */
public class FileView extends LinearLayout {
    private ImageView mIcon;
    private TextView mTitle;
    private CheckBox mCheckBox;

    public FileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIcon = (ImageView) findViewById(R.id.icon);
        mTitle = (TextView) findViewById(R.id.title);
        mCheckBox = (CheckBox) findViewById(R.id.checkBox);
    }

    public void setFile(IFileObject file) {
        mIcon.setImageDrawable(FileIconManager.getFileIcon(file));
        mTitle.setText(file.getName());
    }

    public CheckBox getCheckBox() {
        return mCheckBox;
    }
}
