/*
 * Offers the actions for a finished download as a long-press menu and carries them out.
 * handDownloadedItem builds a listener that turns each item code into an action, then showDialog
 * sets the DownloadInfo and the listener and shows the dialog. onCreate wires the six buttons and
 * labels the open button by file category. onClick maps the pressed view to an item code, hands it
 * with the info to the listener and dismisses. Delete and delete-all open further confirmation
 * dialogs, which share two static listeners that forward to the DownloadManager singleton.
 */
package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.client2.android.DropboxApp;
import com.dropbox.client2.android.DropboxFile;
import com.easy.downloader.downloads.DownloadInfo;
import com.easy.downloader.downloads.DownloadManager;
import com.easy.downloader.model.FileCategory;
import com.easy.downloader.util.FileUtil;
import com.easy.downloader.util.Log;
import com.file.explorer.datastructs.IFileObject;
import com.file.explorer.datastructs.LocalFile;
import com.service.promotion.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadFinishedDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = DownloadFinishedDialog.class.getSimpleName();


    /**
     * Item codes sent to onSelected; a click from a view with no matching id sends -1, which the
     * handler ignores in its default case.
     */
    public static final int ITEM_OPEN = 1;
    public static final int ITEM_DETAILS = 2;
    public static final int ITEM_DELETE_ALL = 3;
    public static final int ITEM_RE_DOWNLOAD = 4;
    public static final int ITEM_DELETE = 5;
    public static final int ITEM_UPLOAD = 6;
    private DownloadInfo mInfo;
    private OnDownloadedItemSelectedListener mListener;

    public static interface OnDownloadedItemSelectedListener {
        public void onSelected(DownloadInfo info, int item);
    }

    /**
     * Shared by every single-download delete confirmation. It deletes by download id, passes the
     * check box state on as whether the file goes too, and returns true so the confirmation
     * closes.
     */
    private static DeleteDownloadDialog.OnDeleteDownloadFileListener mDeleteListener = new DeleteDownloadDialog.OnDeleteDownloadFileListener() {
        @Override
        public boolean onClickConfirm(DownloadInfo info, boolean delete) {
            DownloadManager.getInstance().deleteDownload(delete,
                    info.mId);
            return true;
        }
    };

    /**
     * Used by the delete-all confirmation. The flag from that dialog is passed straight to
     * deleteAllDownloading, and true is returned so the confirmation closes.
     */
    private static DeleteAllDownloadDialog.OnDeleteAllListener mDeleteAllListener = new DeleteAllDownloadDialog.OnDeleteAllListener() {
        @Override
        public boolean onClickConfirm(boolean delete) {
            DownloadManager.getInstance().deleteAllDownloading(delete);
            return true;
        }
    };

    /**
     * The context is captured by the listener and used for every follow-up step: opening the file,
     * showing toasts and showing the dialogs opened from inside it.
     */
    public static void handDownloadedItem(final Context context, final DownloadInfo info) {
        DownloadFinishedDialog.OnDownloadedItemSelectedListener l = new DownloadFinishedDialog.OnDownloadedItemSelectedListener() {

            public void onSelected(DownloadInfo info, int item) {

                DownloadManager manager = DownloadManager.getInstance();
                Log.d(TAG, "id = " + info.mId + ", selected = " + item);
                switch (item) {
                    case ITEM_OPEN: {
                        // openFile reports failure by returning false, which is turned into a long
                        // toast.
                        if (!FileUtil.openFile(context, info.mFileName, info.mMimeType)) {
                            Toast.makeText(context, R.string.open_file_failed, Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                    case ITEM_DETAILS: {
                        // Passing false keeps the error row hidden in the details sheet.
                        DownloadDetails.showDialog(context, info, false);
                        break;
                    }
                    case ITEM_DELETE_ALL: {
                        DeleteAllDownloadDialog.showDialog(context,
                                R.style.main_menu,
                                mDeleteAllListener);
                        break;
                    }
                    case ITEM_RE_DOWNLOAD: {
                        manager.restartOneDownload(info.mId);
                        break;
                    }
                    case ITEM_DELETE: {
                        DeleteDownloadDialog.showDialog(context, R.style.main_menu, info,
                                mDeleteListener);
                        break;
                    }
                    case ITEM_UPLOAD: {

                        // Upload works on the local copy only if it still exists on disk;
                        // otherwise a toast says the file is missing.
                        LocalFile file = new LocalFile(info.mFileName);
                        if (file.exists()) {
                            List<IFileObject> files = new ArrayList<IFileObject>();
                            files.add(file);
                            // With a linked Dropbox account the copy starts at once; without one,
                            // authentication is started and nothing is copied in this call.
                            if (DropboxApp.getInstance().isLinked()) {
                                DropboxFile dropboxfile = new DropboxFile("");
                                DropboxApp.getInstance().copyFileToDropbox(files, dropboxfile, true, context);
                            } else {
                                DropboxApp.getInstance().startAuthentication(context);
                            }
                        } else {
                            Toast.makeText(context, R.string.file_not_exist, Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        showDialog(context, info, l);
    }

    public static void showDialog(Context context, DownloadInfo info,
                                  OnDownloadedItemSelectedListener l) {
        DownloadFinishedDialog dialog = new DownloadFinishedDialog(context);
        dialog.setDownloadInfo(info);
        dialog.setOnDownloadedItemSelectedListener(l);
        dialog.show();
    }

    public DownloadFinishedDialog(Context context) {
        // The menu itself uses the long_pressed_menu style, while the confirmations it opens use
        // main_menu.
        super(context, R.style.long_pressed_menu);
    }

    public void setOnDownloadedItemSelectedListener(
            OnDownloadedItemSelectedListener l) {
        mListener = l;
    }

    public void setDownloadInfo(DownloadInfo info) {
        mInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.download_finished_dialog);

        initBtn();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int itemSelected = -1;

        switch (id) {


            case R.id.btn_open: {
                Log.d(TAG, "btn_open Clicked");
                itemSelected = ITEM_OPEN;
                break;
            }
            case R.id.btn_detail: {
                Log.d(TAG, "btn_detail Clicked");
                itemSelected = ITEM_DETAILS;
                break;
            }
            case R.id.btn_delete: {
                itemSelected = ITEM_DELETE;
                Log.d(TAG, "btn_delete Clicked");
                break;
            }
            case R.id.btn_deleteall: {
                Log.d(TAG, "btn_clear Clicked");
                itemSelected = ITEM_DELETE_ALL;
                break;
            }
            case R.id.btn_redown: {
                Log.d(TAG, "btn_redown Clicked");
                itemSelected = ITEM_RE_DOWNLOAD;
                break;
            }
            case R.id.btn_upload: {
                itemSelected = ITEM_UPLOAD;
                break;
            }
            default:
                break;
        }
        if (mListener != null) {
            mListener.onSelected(mInfo, itemSelected);
        }
        // The dialog closes after the listener returns, and also when no listener is set.
        dismiss();
    }

    private void initBtn() {

        TextView open = (TextView) this.findViewById(R.id.btn_open);
        open.setOnClickListener(this);
        this.findViewById(R.id.btn_detail).setOnClickListener(this);
        this.findViewById(R.id.btn_delete).setOnClickListener(this);
        this.findViewById(R.id.btn_redown).setOnClickListener(this);
        this.findViewById(R.id.btn_deleteall).setOnClickListener(this);
        this.findViewById(R.id.btn_upload).setOnClickListener(this);

        // file category decides the label and icon of the open button
        switch (mInfo.mFileCategory) {
            case FileCategory.APK:
                open.setText(R.string.menu_finished_install);
                open.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_open, 0, 0);
                break;
            case FileCategory.MUSIC:
            case FileCategory.VIDEO:
                open.setText(R.string.menu_finished_play);
                open.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_play, 0, 0);
                break;

            default:
                open.setText(R.string.menu_finished_open);
                open.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_open, 0, 0);
                break;
        }
    }
}
