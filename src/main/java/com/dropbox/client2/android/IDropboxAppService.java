/*
 * Declares the Dropbox operations that DropboxApp exposes through getAppService. Blocking calls
 * return a success flag or a list. There are also two asynchronous transfers, getFile with an
 * OnDownloadFileListener and uploadFile with an OnUploadFileListener, and each has its own abort
 * method.
 */
package com.dropbox.client2.android;

import com.dropbox.client2.ProgressListener;

import java.io.File;
import java.util.List;

public interface IDropboxAppService {

	public interface DropboxSignInListener {
		public void onSignInBegin(String user, String password);
		public void onSignInCompleted(String user, String password, String acctionKey, String action,  boolean success);
	}
	public void signIn(String user, String password, DropboxSignInListener listener);
	public boolean deleteDropboxFile(DropboxFile dropboxFile);

	public boolean renameToDropboxFile(DropboxFile src, DropboxFile dest);

	public boolean createDirectory(DropboxFile file);

	public boolean existsDropboxFile(DropboxFile file);

	public boolean copyDropboxFile(DropboxFile src, DropboxFile dest);

	public boolean copyDropboxFile(String src, String dest);

	public boolean moveDropboxFile(String src, String dest);

	public boolean moveDropboxFile(DropboxFile src, DropboxFile dest);

	public List<DropboxFile> listDropboxFiles(DropboxFile parent);

	public List<DropboxFile> searchDropboxFiles(DropboxFile parent,
			String keyword);

	public boolean putFile(DropboxFile dropboxFile, File localFile,
			ProgressListener listener);

	public boolean putFile(String dropboxPath, File localFile,
			ProgressListener listener);

	public boolean getFile(DropboxFile dropboxFile, File localFile,
			ProgressListener listener);

	/**
	 * Unlike the getFile overload taking a ProgressListener, which blocks, this one returns at
	 * once and reports through the listener.
	 */
	public void getFile(DropboxFile dropboxFile, File localFile, OnDownloadFileListener listener);

	public void abortDownloadFile();

	/**
	 * In DropboxAppService these calls run on the UI thread, total is the remote size from
	 * metadata, and error can be null even when result is false.
	 */
	public interface OnDownloadFileListener {
		// download
		public void onDownloadFileUpdate(String dropboxPath, String outFile,
				long bytes, long total);

		public void onDownloadFileBegin(String dropboxPath, String outFile);

		public void onDownloadFileCompleted(String dropboxPath,
				String outFile, boolean result, String error);
	}

	public void uploadFile(String dropboxPath, File file, OnUploadFileListener listener);

	public void abortUploadFile();

	/**
	 * In DropboxAppService, total is the local file length read when the task is built, and the
	 * destination is path followed directly by the file's name.
	 */
	public interface OnUploadFileListener {
		// upload
		public void onUploadFileUpdate(String path, File file, long bytes,
				long total);

		public void onUploadFileBegin(String path, File file);

		public void onUploadFileCompleted(String path, File file,
				boolean result, String error);
	}
}
