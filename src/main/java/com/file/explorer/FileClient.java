package com.file.explorer;

import android.os.AsyncTask;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Background work of the file manager: at most one folder size computation at a time.
 */
public class FileClient {
    private static FileClient sInstance;
    private ComputeFileSizeTask mComputeFileSizeTask;

    public static FileClient getInstance() {
        if (sInstance == null) {
            sInstance = new FileClient();
        }
        return sInstance;
    }

    private FileClient() {
    }

    /** Running totals of what a folder holds, not counting the folder itself. */
    public static class FileHolder {
        public long mFileSize;
        public int mFolderCount;
        public int mFileCount;
    }

    public interface ComputeFileSizeListener {
        void onComputeFileSizeBegin(List<File> folders);

        /** After each folder read; the last call has the final totals. */
        void onComputeFileSizeProgress(List<File> folders, FileHolder fileHolder);

        void onComputeFileSizeCompleted(List<File> folders, FileHolder fileHolder);

        void onComputeFileSizeCancel(List<File> folders);
    }

    /**
     * Starting a new computation aborts the running one.
     */
    public void computeFolderSize(File folder, ComputeFileSizeListener listener) {
        abortComputeFileSizeTask();
        mComputeFileSizeTask = new ComputeFileSizeTask(Collections.singletonList(folder), listener);
        mComputeFileSizeTask.execute();
    }

    public void abortComputeFileSizeTask() {
        if (mComputeFileSizeTask != null) {
            mComputeFileSizeTask.cancel(true);
            mComputeFileSizeTask = null;
        }
    }

    private static class ComputeFileSizeTask extends AsyncTask<Void, FileHolder, FileHolder> {
        private final List<File> mFolders;
        private final ComputeFileSizeListener mListener;

        ComputeFileSizeTask(List<File> folders, ComputeFileSizeListener listener) {
            mFolders = folders;
            mListener = listener;
        }

        @Override
        protected void onPreExecute() {
            mListener.onComputeFileSizeBegin(mFolders);
        }

        @Override
        protected FileHolder doInBackground(Void... params) {
            FileHolder total = new FileHolder();
            LinkedList<File> queue = new LinkedList<File>(mFolders);
            while (!queue.isEmpty() && !isCancelled()) {
                File[] children = queue.poll().listFiles();
                for (int i = 0; children != null && i < children.length; i++) {
                    if (children[i].isDirectory()) {
                        total.mFolderCount++;
                        queue.add(children[i]);
                    } else {
                        total.mFileCount++;
                        total.mFileSize += children[i].length();
                    }
                }
                // Each event gets its own copy, since the totals go on growing here.
                FileHolder snapshot = new FileHolder();
                snapshot.mFileSize = total.mFileSize;
                snapshot.mFolderCount = total.mFolderCount;
                snapshot.mFileCount = total.mFileCount;
                publishProgress(snapshot);
            }
            return total;
        }

        @Override
        protected void onProgressUpdate(FileHolder... values) {
            mListener.onComputeFileSizeProgress(mFolders, values[0]);
        }

        @Override
        protected void onPostExecute(FileHolder result) {
            mListener.onComputeFileSizeCompleted(mFolders, result);
        }

        @Override
        protected void onCancelled() {
            mListener.onComputeFileSizeCancel(mFolders);
        }
    }
}
