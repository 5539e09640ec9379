/*
 * Carries out Dropbox file operations through the DropboxAPI given by setDropboxApi, which must
 * happen before any other call. The blocking methods run on the caller's thread, print any
 * DropboxException and report the outcome as a boolean or a list. uploadFile and the asynchronous
 * getFile run the transfer in an AsyncTask; each kind keeps one tracked task, and starting a new
 * one first aborts the tracked one. The tasks report begin, progress and completion to a non-null
 * listener on the UI thread, along with a user-facing error message for the completion call.
 */
package com.dropbox.client2.android;

import android.os.AsyncTask;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.ProgressListener;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxFileSizeException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxParseException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.easy.downloader.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DropboxAppService implements IDropboxAppService {
	private static final String TAG = DropboxAppService.class.getSimpleName();
	/**
	 * Shared by the blocking methods and by both inner task classes, whose background threads read
	 * it.
	 */
	private DropboxAPI<?> mApi;
	private UploadFileTask mUploadFileTask;
	private DownloadFileTask mDownloadFileTask;

	/**
	 * Package-private, so only code in this package can create it; the new instance has no API
	 * until setDropboxApi runs.
	 */
	DropboxAppService() {
	}

	void setDropboxApi(DropboxAPI<?> api) {
		mApi = api;
	}

	@Override
	public void signIn(String user, String password,
			DropboxSignInListener listener) {
	}

	@Override
	public boolean deleteDropboxFile(DropboxFile dropboxFile) {
		// Becomes true once delete returns without throwing; any DropboxException leaves false.
		boolean success = false;
		try {
			mApi.delete(dropboxFile.getPath());
			success = true;
		} catch (DropboxException e) {
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public boolean renameToDropboxFile(DropboxFile src, DropboxFile dest) {
		// A rename is carried out as a move to the destination path.
		return moveDropboxFile(src, dest);
	}

	@Override
	public boolean createDirectory(DropboxFile file) {
		boolean success = false;
		try {
			DropboxAPI.Entry entry = mApi.createFolder(file.getPath());
			if (entry != null) {
				success = true;
			}
		} catch (DropboxException e) {
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public boolean existsDropboxFile(DropboxFile file) {
		boolean success = false;
		try {
			// Asks for metadata only, with file limit 1 and list false. A DropboxException of any
			// kind, a missing path included, yields false, so false does not tell "absent" apart
			// from "unreachable".
			DropboxAPI.Entry entry = mApi.metadata(file.getPath(), 1, null, false, null);
			success = entry == null ? false : true;
		} catch (DropboxException e) {
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public boolean copyDropboxFile(DropboxFile src, DropboxFile dest) {
		boolean success = false;
		try {
			// Both copy overloads and both move overloads count a non-null returned entry as
			// success.
			DropboxAPI.Entry entry = mApi.copy(src.getPath(), dest.getPath());
			if (entry != null) {
				success = true;
			}
		} catch (DropboxException e) {
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public boolean copyDropboxFile(String src, String dest) {
		boolean success = false;
		try {
			DropboxAPI.Entry entry = mApi.copy(src, dest);
			if (entry != null) {
				success = true;
			}
		} catch (DropboxException e) {
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public boolean moveDropboxFile(String src, String dest) {
		boolean success = false;
		try {
			DropboxAPI.Entry entry = mApi.move(src, dest);
			if (entry != null) {
				success = true;
			}
		} catch (DropboxException e) {
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public boolean moveDropboxFile(DropboxFile src, DropboxFile dest) {
		boolean success = false;
		try {
			DropboxAPI.Entry entry = mApi.move(src.getPath(), dest.getPath());
			if (entry != null) {
				success = true;
			}
		} catch (DropboxException e) {
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public List<DropboxFile> listDropboxFiles(DropboxFile parent) {
		return null;
	}

	@Override
	public List<DropboxFile> searchDropboxFiles(DropboxFile parent,
			String keyword) {
		List<DropboxFile> result = new ArrayList<DropboxFile>();
		try {
			// Matches are wrapped as DropboxFile and every one gets parent as its parent object.
			// On a DropboxException the list built so far is returned; it is empty when search
			// itself fails, and never null.
			List<DropboxAPI.Entry> entries = mApi.search(parent.getPath(), keyword, 0, false);
			for(DropboxAPI.Entry item : entries) {
				Log.v(TAG, " search : " + item.fileName());
				DropboxFile dropboxFile = new DropboxFile(item);
				dropboxFile.setParentFileObject(parent);
				result.add(dropboxFile);
			}
		} catch (DropboxException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean putFile(DropboxFile dropboxFile, File localFile,
			ProgressListener listener) {
		boolean success = false;
		try {
			InputStream is = new FileInputStream(localFile);
			// The length is read from the local file and declared as the upload size, so the file
			// must not change while it uploads.
			long len = localFile.length();
			DropboxAPI.Entry entry = mApi.putFile(dropboxFile.getPath(), is, len,
					null,listener);
			success = entry == null ? false : true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (DropboxException e) {
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public boolean getFile(DropboxFile dropboxFile, File localFile,
			ProgressListener listener) {
		boolean success = false;
		try {
			String filePath = dropboxFile.getPath();
			// Opening the stream creates or truncates localFile before the download starts, so a
			// failed download can leave it empty or partly written.
			FileOutputStream fos = new FileOutputStream(localFile);
			if (mApi.getFile(filePath, null, fos, listener) != null) {
				success = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (DropboxException e) {
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public boolean putFile(String dropboxPath, File localFile,
			ProgressListener listener) {
		boolean success = false;
		try {
			// Same steps as the DropboxFile overload, with the remote path given directly.
			InputStream is = new FileInputStream(localFile);
			long len = localFile.length();
			DropboxAPI.Entry entry = mApi.putFile(dropboxPath, is, len,
					null,listener);
			success = entry == null ? false : true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (DropboxException e) {
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public void uploadFile(String dropboxPath, File file,
			OnUploadFileListener listener) {
		// Any tracked upload is aborted first, so only one upload task is held at a time.
		abortUploadFile();
		mUploadFileTask = new UploadFileTask(dropboxPath, file, listener);
		// AsyncTask.execute must be called on the UI thread.
		mUploadFileTask.execute();
	}

	@Override
	public void abortUploadFile() {
		if (mUploadFileTask != null) {
			mUploadFileTask.cancel(true);
			// AsyncTask runs onCancelled() only once doInBackground() has returned; run it now so
			// that the running request is aborted.
			mUploadFileTask.onCancelled();
			// Clearing the reference makes a second abortUploadFile do nothing.
			mUploadFileTask = null;
		}
	}

	/**
	 * Uploads one local file and keeps the request handle in mRequest, so abortUploadFile can
	 * abort the transfer while doInBackground is blocked in upload().
	 */
	public class UploadFileTask extends AsyncTask<Void, Long, Boolean> {

		private File mFile;
		/**
		 * Read once in the constructor and passed as the total of every progress update, not the
		 * total the request reports.
		 */
		private long mFileLen;
		/**
		 * Written on the background thread and read by onCancelled on the UI thread, hence
		 * volatile; while it is still null, cancelling has nothing to abort.
		 */
		private volatile DropboxAPI.UploadRequest mRequest;
		/**
		 * Stays null on success and when the local file cannot be opened.
		 */
		private String mErrorMsg;
		private String mPath;
		private OnUploadFileListener mOnUploadFileListener;

		public UploadFileTask(String path, File file,
				OnUploadFileListener listener) {
			mFileLen = file.length();
			mPath = path;
			mFile = file;
			mOnUploadFileListener = listener;
		}

		@Override
		protected void onPreExecute() {
			if (mOnUploadFileListener != null) {
				mOnUploadFileListener.onUploadFileBegin(mPath, mFile);
			}
		}

		@Override
		protected void onCancelled() {
			if (mRequest != null) {
				mRequest.abort();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// By creating a request, we get a handle to the putFile operation,
				// so we can cancel it later if we want to
				FileInputStream fis = new FileInputStream(mFile);
				// The remote path is the folder plus the file name with no separator added, so
				// mPath must end in "/": "/Photos/" with a.jpg gives "/Photos/a.jpg", but
				// "/Photos" gives "/Photosa.jpg".
				String path = mPath + mFile.getName();
				mRequest = mApi.putFileOverwriteRequest(path, fis,
						mFile.length(), new ProgressListener() {
							@Override
							public long progressInterval() {
								// Report progress every half second
								return 500;
							}

							@Override
							public void onProgress(long bytes, long total) {
								publishProgress(bytes);
							}
						});

				// true is returned only after upload() finishes without throwing; every caught
				// exception falls through to return false.
				if (mRequest != null) {
					mRequest.upload();
					return true;
				}

			} catch (DropboxUnlinkedException e) {
				// This session wasn't authenticated properly or user unlinked
				mErrorMsg = "This app wasn't authenticated properly.";
			} catch (DropboxFileSizeException e) {
				// File size too big to upload via the API
				mErrorMsg = "This file is too big to upload";
			} catch (DropboxPartialFileException e) {
				// We canceled the operation
				mErrorMsg = "Upload canceled";
			} catch (DropboxServerException e) {
				// Server-side exception; no status code is handled specially.
				if (e.error == DropboxServerException._401_UNAUTHORIZED) {
					// Unauthorized
				} else if (e.error == DropboxServerException._403_FORBIDDEN) {
					// Not allowed to access this
				} else if (e.error == DropboxServerException._404_NOT_FOUND) {
					// path not found
				} else {
					// Something else
				}
				// This gets the Dropbox error, translated into the user's language
				mErrorMsg = e.body.userError;
				// userError is preferred; the plain error text is the fallback when no localized
				// message came back.
				if (mErrorMsg == null) {
					mErrorMsg = e.body.error;
				}
			} catch (DropboxIOException e) {
				// Network failure
				mErrorMsg = "Network error.  Try again.";
			} catch (DropboxParseException e) {
				// Unparseable server response
				mErrorMsg = "Dropbox error.  Try again.";
			} catch (DropboxException e) {
				// Unknown error
				mErrorMsg = "Unknown error.  Try again.";
			} catch (FileNotFoundException e) {
			}
			return false;
		}

		@Override
		protected void onProgressUpdate(Long... progress) {
			Log.d("updownloadFile", "progress = " + progress[0] + ", length = " + mFileLen);
			if (mOnUploadFileListener != null) {
				// Runs on the UI thread with the byte count published from doInBackground.
				mOnUploadFileListener.onUploadFileUpdate(mPath, mFile, progress[0], mFileLen);
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// AsyncTask skips onPostExecute for a cancelled task, so an aborted upload never
			// reaches onUploadFileCompleted.
			if (mOnUploadFileListener != null) {
				mOnUploadFileListener.onUploadFileCompleted(mPath,
						mFile, result, mErrorMsg);
			}
		}
	}

	@Override
	public void getFile(DropboxFile dropboxFile, File localFile, OnDownloadFileListener listener) {
		// Any tracked download is aborted first, which also closes its output stream, before the
		// new task is created.
		abortDownloadFile();
		mDownloadFileTask = new DownloadFileTask(dropboxFile, localFile, listener);
		mDownloadFileTask.execute();
	}

	@Override
	public void abortDownloadFile() {
		if (mDownloadFileTask != null) {
			mDownloadFileTask.cancel(true);
			// AsyncTask runs onCancelled() only once doInBackground() has returned; run it now so
			// that the flag and the closed stream stop the running download.
			mDownloadFileTask.onCancelled();
			mDownloadFileTask = null;
		}
	}

	/**
	 * mCanceled is set in onCancelled(), which abortDownloadFile() runs at once, and checked between
	 * steps of doInBackground(), so a cancel noticed there skips the remaining network calls.
	 */
	public class DownloadFileTask extends AsyncTask<Void, Long, Boolean> {

		/**
		 * Filled from the server metadata, not from the local file, and null until that metadata
		 * arrives.
		 */
		private Long mFileLen;
		private String mDropboxPath;
		private String mOutFile;
		private String mErrorMsg;
		/**
		 * Volatile because onCancelled closes it from the UI thread while the background thread
		 * writes into it through getFile.
		 */
		private volatile FileOutputStream mFos;
		private volatile boolean mCanceled;
		private OnDownloadFileListener mOnDownloadFileListener;

		DownloadFileTask(DropboxFile dropboxFile, File localFile, OnDownloadFileListener listener) {
			mOnDownloadFileListener  = listener;
			mDropboxPath = dropboxFile.getPath();
			mOutFile = localFile.getAbsolutePath();
		}

		@Override
		protected void onPreExecute() {
			if (mOnDownloadFileListener != null) {
				mOnDownloadFileListener.onDownloadFileBegin(mDropboxPath, mOutFile);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				if (mCanceled) {
					return false;
				}
				// Get the metadata for the path
				DropboxAPI.Entry existingEntry = mApi.metadata(mDropboxPath, 1000, null, true,
						null);

				// The metadata call also lists children (list true, up to 1000), but only isDir,
				// path and bytes are used.
				if (existingEntry.isDir) {
					// Directories can't be downloaded
					mErrorMsg = "File is directory";
					return false;
				} else {
					if (mCanceled) {
						return false;
					}
					// The path from the server entry is downloaded, not the path the task was
					// built with.
					String path = existingEntry.path;
					mFileLen = existingEntry.bytes;
					String cachePath = mOutFile;

					try {
						// Creating the stream creates or truncates the local file; mFos is set
						// before getFile, so from then on onCancelled can close it.
						mFos = new FileOutputStream(cachePath);
					} catch (FileNotFoundException e) {
						mErrorMsg = "Couldn't create a local file to store the image";
						return false;
					}

					// Download the file into the local output stream
					mApi.getFile(path,
							null, mFos, new ProgressListener() {
								@Override
								public long progressInterval() {
									// Report progress every half second
									return 500;
								}

								@Override
								public void onProgress(long bytes, long total) {
									publishProgress(bytes);
								}
							});
					// Checked again after getFile returns, so a cancel during the transfer yields
					// false even if the call completed.
					if (mCanceled) {
						return false;
					}
				}

				return mCanceled ? false : true;

			} catch (DropboxUnlinkedException e) {
				// The AuthSession wasn't properly authenticated or user unlinked.
			} catch (DropboxPartialFileException e) {
				// We canceled the operation
				mErrorMsg = "Download canceled";
			} catch (DropboxServerException e) {
				// Server-side exception; no status code is handled specially.
				if (e.error == DropboxServerException._304_NOT_MODIFIED) {
					// won't happen since we don't pass in revision with metadata
				} else if (e.error == DropboxServerException._401_UNAUTHORIZED) {
					// Unauthorized
				} else if (e.error == DropboxServerException._403_FORBIDDEN) {
					// Not allowed to access this
				} else if (e.error == DropboxServerException._404_NOT_FOUND) {
					// path not found
				} else if (e.error == DropboxServerException._406_NOT_ACCEPTABLE) {
					// too many entries to return
				} else if (e.error == DropboxServerException._415_UNSUPPORTED_MEDIA) {
					// unsupported media
				} else {
					// Some other error occurred
				}
				// This gets the Dropbox error, translated into the user's language
				mErrorMsg = e.body.userError;
				if (mErrorMsg == null) {
					mErrorMsg = e.body.error;
				}
			} catch (DropboxIOException e) {
				// Network failure
				mErrorMsg = "Network error.  Try again.";
			} catch (DropboxParseException e) {
				// Unparseable server response
				mErrorMsg = "Dropbox error.  Try again.";
			} catch (DropboxException e) {
				// Unknown error
				mErrorMsg = "Unknown error.  Try again.";
			}
			// Every caught failure ends here; the unlinked case adds no message of its own.
			return false;
		}

		@Override
		protected void onProgressUpdate(Long... progress) {
			Log.d("DownloadFile", "progress = " + progress[0] + ", length = " + mFileLen);
			if (mOnDownloadFileListener != null) {
				mOnDownloadFileListener.onDownloadFileUpdate(mDropboxPath,
						mOutFile, progress[0], mFileLen);
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// As with uploads, a cancelled task does not reach this callback, so the listener of
			// an aborted download hears nothing further.
			if (mOnDownloadFileListener != null) {
				mOnDownloadFileListener.onDownloadFileCompleted(mDropboxPath, mOutFile, result, mErrorMsg);
			}
		}

		@Override
		protected void onCancelled() {
			// Can run twice, once from abortDownloadFile and once from AsyncTask after
			// doInBackground returns; closing an already closed FileOutputStream a second time has
			// no effect.
			mCanceled = true;
			mErrorMsg = "Canceled";
			if (mFos != null) {
				try {
					mFos.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
