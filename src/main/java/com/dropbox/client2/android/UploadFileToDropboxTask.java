/*
 * Uploads a list of local files and folders to a Dropbox path on a background thread, walking
 * folders breadth-first through a queue and mirroring each item's path relative to the first
 * item's parent. An optional listener hears of the start in onPreExecute, of per-file progress
 * through publishProgress, and of completion or error in onPostExecute, all on the UI thread. In
 * MOVE mode each file is deleted right after its upload, and the collected folders are deleted
 * once the queue is empty. The first failure stops the walk and records the source, the
 * destination and an error code for the error callback.
 */
package com.dropbox.client2.android;

import android.os.AsyncTask;

import com.dropbox.client2.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

class UploadFileToDropboxTask extends AsyncTask<Void, Object, Boolean> {

	public static final int COPY = 0, MOVE = 1;
	private List<File> mFiles;
	private String mDropboxPath;
	private DropboxClient.OnUploadFileToDropboxListener mListener;
	private Queue<File> mQueue = new LinkedList<File>();
	/**
	 * Stays -1 for an upload or folder-creation failure; 1 means a local folder could not be
	 * deleted in MOVE mode, and then mErrorDestPath is left null.
	 */
	private int mErrorCode = -1;
	private File mErrorSrcFile;
	private String mErrorDestPath;
	/**
	 * Directories in the order they are dequeued; because the walk is breadth-first, parents come
	 * before their children.
	 */
	private final List<File> mFolders = new ArrayList<File>();
	private int mAction;

	public UploadFileToDropboxTask(List<File> files, String dropboxPath,
			DropboxClient.OnUploadFileToDropboxListener listener, int action) {
		mFiles = files;
		mDropboxPath = dropboxPath;
		mListener = listener;
		mQueue.addAll(files);
		mAction = action;
	}
	
	@Override
	protected void onPreExecute() {
		if(mListener != null) {
			mListener.onCopyFileBegin(mFiles, mDropboxPath);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		IDropboxAppService service = DropboxApp.getInstance().getAppService();
		Boolean result = true;
		// The list must be non-empty, since peek() is dereferenced here. Example: localPath /sd/A
		// and file /sd/A/b/c.txt give the name b/c.txt and the destination mDropboxPath +
		// "/b/c.txt".
		String localPath = mQueue.peek().getParent();
		while (!mQueue.isEmpty()
				&& !isCancelled()) {
			File file = mQueue.poll();
			boolean success = false;
			if (file.isDirectory()) { // folder
				mFolders.add(file);
				File[] files = file.listFiles();
				// Only a folder with no children, or whose listing fails, is created remotely; a
				// non-empty folder just enqueues its children.
				if (files != null && files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						mQueue.add(files[i]);
					}
				} else {
					String name = file.getAbsolutePath().substring(
							localPath.length() + 1);
					String dropboxpath = mDropboxPath + "/" + name;
					success = service
							.createDirectory(new DropboxFile(dropboxpath));
					if (!success) {// upload error
						result = false;
						mErrorSrcFile = file;
						mErrorDestPath = dropboxpath;
						return result;
					}
				}
			} else { // file
				final String path = file.getAbsolutePath();
				final String name = path.substring(localPath.length() + 1);
				final String destPath = mDropboxPath + "/" + name;

				// The initial 0/0 update lets the listener show the file before putFile reports
				// any bytes.
				publishProgress(file, destPath, 0L, 0L);

				ProgressListener progressListener = new ProgressListener() {

					@Override
					public void onProgress(long bytes, long total) {
						// putFile may call this off the UI thread; publishProgress delivers the
						// values to onProgressUpdate on the UI thread.
						publishProgress(file, destPath, bytes, total);
					}

				};

				success = service.putFile(destPath, file, progressListener);

				// delete src file if action is MOVE
				if (success && mAction == MOVE) {
					file.delete();
				}

				if (!success) {
					// upload error
					result = false;
					mErrorSrcFile = file;
					mErrorDestPath = destPath;
					return result;
				}
			}
		}

		if (mAction == MOVE) {
			// Reverse discovery order deletes child folders before their parents, so each folder
			// is already empty when its turn comes.
			for (int i = mFolders.size() - 1; i >= 0; i--) {
				if (isCancelled()) {
					return false;
				}
				final File f = mFolders.get(i);
				boolean deleted = f.delete();
				if (!deleted) {
					mErrorSrcFile = f;
					mErrorCode = 1;
					return false;
				}

			}
		}
		return result;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		if(!isCancelled()) {
			File f = (File) values[0];
			String dest = (String) values[1];
			long bytes = (Long) values[2];
			long total = (Long) values[3];
			if(mListener != null) {
				mListener.onCopyFileProgress(mFiles, mDropboxPath, f, dest, bytes, total);
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if(!isCancelled() && mListener != null) {
			if(result) {
				mListener.onCopyFileCompleted(mFiles, mDropboxPath);
			}else {
				mListener.onCopyFileError(mFiles, mDropboxPath, mErrorSrcFile, mErrorDestPath, mErrorCode);
			}
		}
		
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	
	
}
