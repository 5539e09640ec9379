/*
 * Builds a details dialog for one File: name, type and parent folder, then modified time, read,
 * write and hidden flags, then its size. All text is filled in the constructor, before show() is
 * called. For a plain file the size comes straight from File.length(). For a writable directory
 * the constructor asks the FileClient singleton to compute the folder size, and folderSizeListener
 * rewrites the size and "include" lines on each progress callback. The OK button and a cancel both
 * abort that computation. For a directory that is not writable, both size rows are hidden.
 */
package com.file.explorer.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.file.explorer.FileClient;
import com.file.explorer.util.FileSizeFormateUtil;
import com.file.explorer.util.TimeFormateUtil;
import com.service.promotion.R;

import java.io.File;
import java.util.List;

public class FileDetailsDialog {

    private File mFile;
    private Context mContext;

    private View mContentView;
    private MoboAlertDialog mDialog;

    private TextView txtDetailHeader, txtDetailTail, txtInclude, txtDetailSize;

    /**
     * Only the progress callback changes the display; begin, completed and cancel do nothing, so
     * the last progress values stay on screen.
     */
    FileClient.ComputeFileSizeListener folderSizeListener = new FileClient.ComputeFileSizeListener() {
        @Override
        public void onComputeFileSizeCompleted(List<File> folders,
                FileClient.FileHolder fileHolder) {
        }

        @Override
        public void onComputeFileSizeBegin(List<File> folders) {
        }

        @Override
        public void onComputeFileSizeCancel(List<File> folders) {
        }

        @Override
        public void onComputeFileSizeProgress(List<File> folders,
                FileClient.FileHolder fileHolder) {
            // Produces the size label, two spaces, then the formatted byte count taken from
            // fileHolder.mFileSize.
            txtDetailSize.setText(new StringBuilder(mContext.getString(R.string.size)).append("  ")
                    .append(FileSizeFormateUtil.formateFileSize(fileHolder.mFileSize)).toString());
            // include_details is formatted with the folder count first and the file count second.
            txtInclude.setText(new StringBuilder(mContext.getString(R.string.include)).append("  ")
                    .append(mContext.getString(R.string.include_details,fileHolder.mFolderCount, fileHolder.mFileCount)).toString());
        }
    };

    public FileDetailsDialog(Context context, File file) {
        mFile = file;
        mContext = context;

        mContentView = View.inflate(context, R.layout.dialog_file_details, null);
        // initContentView must run first, because the init methods called by initContentData write
        // into the TextViews it looks up.
        initContentView();
        initContentData();
    }

    private void initContentView() {
        txtDetailHeader = (TextView) mContentView.findViewById(R.id.detailHeader);
        txtInclude = (TextView) mContentView.findViewById(R.id.detailInclude);
        txtDetailTail = (TextView) mContentView.findViewById(R.id.detailTail);
        txtDetailSize = (TextView) mContentView.findViewById(R.id.detailSize);
    }

    public void show() {
        MoboAlertDialog.Builder builder = new MoboAlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.details));
        // The content view is added with zero padding on all four sides.
        builder.setView(mContentView, 0, 0, 0, 0);
        builder.setPositiveButton(mContext.getText(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing OK also stops any folder-size computation started in the
                        // constructor.
                        FileClient.getInstance().abortComputeFileSizeTask();

                    }
                });
        // Back or a touch outside stops it too.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                FileClient.getInstance().abortComputeFileSizeTask();
            }
        });
        mDialog = builder.create();
        mDialog.show();
    }

    private void initContentData() {
        initFileDetailHeader();
        initFileDetailsTail();
        initFileSize();
    }

    private void initFileDetailHeader() {
        Resources res = mContext.getResources();
        StringBuilder sb = new StringBuilder();
        sb.append(res.getString(R.string.file_name)).append("  ")
                .append(mFile.getName()).append("\n");
        sb.append(res.getString(R.string.file_type)).append("  ")
                .append(mFile.isDirectory() ? res.getString(R.string.folder)
                        : res.getString(R.string.file)).append("\n");
        // getParent() returns null for a path with no parent, and StringBuilder appends that as
        // the text "null".
        sb.append(res.getString(R.string.file_location)).append("  ")
                .append(mFile.getParent());
        txtDetailHeader.setText(sb.toString());
    }

    private void initFileDetailsTail() {
        Resources res = mContext.getResources();
        StringBuilder sb = new StringBuilder();
        File file = mFile;
        sb.append(res.getString(R.string.modify_time)).append("  ")
                .append(TimeFormateUtil.formatTime(file.lastModified()))
                .append("\n");
        // The booleans are appended as the literal words true or false, not as localized text.
        sb.append(res.getString(R.string.is_read)).append("  ")
                .append(file.canRead()).append("\n");
        sb.append(res.getString(R.string.is_write)).append("  ")
                .append(file.canWrite()).append("\n");
        sb.append(res.getString(R.string.is_hide)).append("  ")
                .append(file.isHidden());
        txtDetailTail.setText(sb.toString());
    }

    private void initFileSize() {
        final File file = mFile;
        if (file.isDirectory()) {
            // Computing the size is started only for a writable directory; until the first
            // progress callback arrives, the two rows show their layout defaults.
            if (file.canWrite()) {
                FileClient.getInstance().computeFolderSize(file,
                        folderSizeListener);

                txtDetailSize.setVisibility(View.VISIBLE);
                txtInclude.setVisibility(View.VISIBLE);
            } else {
                txtDetailSize.setVisibility(View.GONE);
                txtInclude.setVisibility(View.GONE);
            }
        } else {
            // For a file the size row keeps its default visibility and only the include row is
            // hidden, because a file contains no folders or files to count.
            txtDetailSize.setText(new StringBuilder(mContext.getString(R.string.size)).append("  ")
                    .append(FileSizeFormateUtil.formateFileSize(file.length())).toString());
            txtInclude.setVisibility(View.GONE);
        }
    }

}
