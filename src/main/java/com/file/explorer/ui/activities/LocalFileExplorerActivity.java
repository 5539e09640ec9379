/*
 * The local side of FileExplorerActivity: it sends the base class's hooks for create, rename,
 * delete, open, share and paste to LocalFileService and FileUtil, then reports each result with a
 * toast and usually a refresh. Each IFileObject it gets is cast to java.io.File, so the objects
 * must be LocalFile or another File subclass, or the cast throws ClassCastException. Paste runs on
 * an AsyncTask whose progress drives a CopyFileDialog, and cancelling that dialog cancels the
 * task. The edit bar belongs to the hosting MainTab, and the three show or dismiss hooks only set
 * its mode.
 */
package com.file.explorer.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.easy.downloader.ui.activies.MainTab;
import com.easy.downloader.util.FileUtil;
import com.file.explorer.LocalFileService;
import com.file.explorer.datastructs.IFileObject;
import com.file.explorer.datastructs.LocalFile;
import com.file.explorer.ui.dialogs.CopyFileDialog;
import com.file.explorer.ui.dialogs.FileDetailsDialog;
import com.file.explorer.ui.dialogs.FileDialog;
import com.file.explorer.ui.views.FileView;
import com.service.promotion.R;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The files tab of MainTab: the file manager on the phone's files, from the external storage root
 * down, with MainTab's edit bar.
 */
public class LocalFileExplorerActivity extends FileExplorerActivity {

    @Override
    protected IFileObject initRootFile() {
        // The root of the browse tree is LocalFileService.SDCARD, and the parent chain stops
        // there.
        return new LocalFile(LocalFileService.SDCARD);
    }

    @Override
    protected IFileObject createFileObject(String path) {
        return new LocalFile(path);
    }

    @Override
    protected void openFile(IFileObject file) {
        // FileUtil.openFile reports failure as false, and a failure only shows a toast.
        if (!FileUtil.openFile(this, file.getAbsolutePath(), getMimeType(file))) {
            toastMsg(getText(R.string.open_file_failed));
        }
    }

    /** The type that the file's extension names, or any type when it names none. */
    private static String getMimeType(IFileObject file) {
        // The extension is lowercased with Locale.US, so "PDF" and "pdf" resolve the same way
        // whatever the device language is. MimeTypeMap returns null for an extension it does not
        // know.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                FileUtil.getFileStringExtension(file.getName()).toLowerCase(Locale.US));
        return type != null ? type : "*/*";
    }

    @Override
    protected boolean newFolder(IFileObject dir, String name) {
        // createFolder returns whether the folder was made, and onCreated turns that into a toast.
        return onCreated(LocalFileService.createFolder((File) dir, name),
                R.string.create_directory_succees, R.string.create_directory_failed);
    }

    @Override
    protected boolean newTextFile(IFileObject dir, String name) {
        return onCreated(LocalFileService.createFile((File) dir, name),
                R.string.create_txt_file_succees, R.string.create_txt_file_failed);
    }

    /**
     * newFolder and newTextFile share this. The listing is refreshed only on success, so a failed
     * create leaves the current rows as they were.
     */
    private boolean onCreated(boolean created, int succeeded, int failed) {
        toastMsg(getText(created ? succeeded : failed));
        if (created) {
            refresh();
        }
        return created;
    }

    @Override
    protected boolean renameFileInfo(IFileObject file, String newName) {
        // On success only the listing refreshes and no toast is shown. On failure only the toast
        // is shown.
        boolean renamed = LocalFileService.rename((File) file, newName);
        if (renamed) {
            refresh();
        } else {
            toastMsg(getText(R.string.rename_file_failed));
        }
        return renamed;
    }

    @Override
    protected void deleteFiles(List<IFileObject> fileObjects) {
        // A failed delete does not stop the loop. Each failure gets its own toast naming the full
        // path, and one refresh at the end shows the files that are left.
        for (IFileObject file : fileObjects) {
            if (!LocalFileService.delete((File) file)) {
                toastMsg(getString(R.string.delete_error_message, file.getAbsolutePath()));
            }
        }
        refresh();
    }

    /**
     * Copies or moves the files into dir on a background thread, one after the other, while a
     * dialog shows which one; stops at the first that fails, such as one whose name dir already
     * holds, and tells so. Cancel stops before the next file.
     */
    @Override
    protected void pasteFile(final List<? extends IFileObject> fileObjects, IFileObject dir,
            final boolean isCopy) {
        final File destDir = (File) dir;
        final CopyFileDialog dialog = new CopyFileDialog(this);
        final AsyncTask<Void, Integer, File> task = new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... params) {
                // isCancelled is checked before each file, so a cancel lets the file in progress
                // finish and skips the rest.
                for (int i = 0; i < fileObjects.size() && !isCancelled(); i++) {
                    File file = (File) fileObjects.get(i);
                    // The index is published before the work starts, so the dialog names the file
                    // being handled. With 3 files the progress goes 0, 1, 2 against a max of 3.
                    publishProgress(i);
                    // The first file that fails is returned and ends the loop. A null result means
                    // every file succeeded.
                    if (!(isCopy ? LocalFileService.copy(file, destDir)
                            : LocalFileService.move(file, destDir))) {
                        return file;
                    }
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // values[0] is the index from publishProgress, used to find the file's name.
                String name = fileObjects.get(values[0]).getName();
                dialog.setMessage(getString(isCopy ? R.string.copy_file_dialog_message
                        : R.string.move_file_dialog_message, name));
                dialog.setProgress(values[0]);
            }

            @Override
            protected void onPostExecute(File failed) {
                // The dialog is closed before the toast in both the success case and the failure
                // case.
                dialog.dismiss();
                if (failed == null) {
                    toastMsg(getText(isCopy ? R.string.copy_file_successfully
                            : R.string.cut_file_successfully));
                } else {
                    // The error text names the failed file and the destination folder's path.
                    toastMsg(getString(isCopy ? R.string.copy_error_message
                            : R.string.cut_error_message, failed.getName(), destDir.getPath()));
                }
                refresh();
            }

            // AsyncTask calls this instead of onPostExecute after a cancel, so no toast appears.
            // The refresh still shows the files pasted before the stop.
            @Override
            protected void onCancelled() {
                refresh();
            }
        };
        dialog.setTitle(getText(isCopy ? R.string.copy_file_title : R.string.cut_file_title));
        dialog.setMessage(getText(isCopy ? R.string.copy_file_message : R.string.cut_file_message));
        // The max equals the file count and matches the 0-based indexes published by the task.
        dialog.setMax(fileObjects.size());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // false does not interrupt the background thread; the loop only stops when it
                // checks isCancelled.
                task.cancel(false);
            }
        });
        // The dialog is shown before the task starts, so the first progress update finds it on
        // screen.
        dialog.show();
        task.execute();
    }

    @Override
    protected MainTab getParentActivity() {
        // The parent activity is cast to MainTab, so this activity must run inside MainTab.
        return (MainTab) getParent();
    }

    @Override
    protected void showEidtView() {
        // FileAdapter calls this when a box is checked while browsing, which moves the adapter
        // into mode 1.
        getParentActivity().getEditView().setMode(1);
    }

    @Override
    protected void showFileCancelLayout() {
        getParentActivity().getEditView().setMode(2);
    }

    @Override
    protected void dismissEditView() {
        getParentActivity().getEditView().setMode(0);
    }

    /**
     * This long-press menu applies to one file only. Each choice sends that single file to a
     * handler in the base class, except details and share, which are handled here.
     */
    @Override
    protected void onCreteContextMenuDialog(View parent, FileView l, final IFileObject selectedFile) {
        FileDialog dialog = new FileDialog(this, parent, l);
        dialog.setOnItemClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                switch (which) {
                    case FileDialog.ITEM_COPY:
                        onCopyFileContextMenuItemSelected(selectedFile);
                        break;
                    case FileDialog.ITEM_CUT:
                        onCutFileContextMenuItemSelected(selectedFile);
                        break;
                    case FileDialog.ITEM_DETAILS:
                        // The details dialog takes a java.io.File, so the cast relies on the same
                        // LocalFile rule.
                        new FileDetailsDialog(LocalFileExplorerActivity.this, (File) selectedFile).show();
                        break;
                    case FileDialog.ITEM_RENAME:
                        onRenameFileContextMenuItemSelected(selectedFile);
                        break;
                    case FileDialog.ITEM_SHARE:
                        shareFile(selectedFile);
                        break;
                    case FileDialog.ITEM_DELETE:
                        onDeleteFileContextMenuItemSelected(selectedFile);
                        break;
                    // The upload handler takes a list, so the single file is wrapped in one.
                    case 6: // upload, which FileDialog reports without a constant
                        onUploadFileContextMenuItemSelected(Collections.singletonList(selectedFile));
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    private void shareFile(IFileObject file) {
        // This shares the file as a stream URI, with the type taken from its extension, and always
        // goes through a chooser titled with R.string.share.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile((File) file));
        startActivity(Intent.createChooser(intent, getText(R.string.share)));
    }
}
