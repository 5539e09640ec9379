/*
 * Holds a lazily created singleton that tracks one UploadFileToDropboxTask. copyFiles aborts the
 * tracked task before starting a new one in copy mode with the given listener.
 * abortUploadFileToDropboxTask, which the upload dialog's cancel also calls, cancels the task with
 * interruption and forgets it.
 */
package com.dropbox.client2.android;

import java.io.File;
import java.util.List;

public class DropboxClient {
	private static DropboxClient sInstance;
	private UploadFileToDropboxTask mUploadFileToDropboxTask;

	public static DropboxClient getInstance() {
		if (sInstance == null) {
			sInstance = new DropboxClient();
		}
		return sInstance;
	}

	private DropboxClient() {
	}

	/**
	 * Callbacks carry the whole file list and the destination folder; progress and error also name
	 * the current file and its destination path.
	 */
	public interface OnUploadFileToDropboxListener {
		public void onCopyFileError(List<File> files,
				String dropboxPath, File errorFile, String destPath,
				int errorCode);

		public void onCopyFileCompleted(List<File> files,
				String dropboxPath);

		public void onCopyFileBegin(List<File> files,
				String dropboxPath);

		public void onCopyFileProgress(List<File> files,
				String dropboxPath, File currentFile, String destPath,
				long bytes, long total);
	}

	public void abortUploadFileToDropboxTask() {
		if (mUploadFileToDropboxTask != null) {
			mUploadFileToDropboxTask.cancel(true);
			mUploadFileToDropboxTask = null;
		}
	}

	public void copyFiles(List<File> files, String dropboxPath,
			OnUploadFileToDropboxListener listener) {
		abortUploadFileToDropboxTask();
		mUploadFileToDropboxTask = new UploadFileToDropboxTask(files, dropboxPath, listener, UploadFileToDropboxTask.COPY);
		mUploadFileToDropboxTask.execute();
	}

}
