package com.easy.downloader.downloads;

/**
 * One download as the lists hand it to the dialogs. mFileName is the full local path.
 */
public class DownloadInfo {
	public long mId;
	public String mUri;
	public String mFileName;
	public String mMimeType;
	public long mTotalBytes;
	public long mCurrentBytes;
	public int mFileCategory;
	public int mStatus;
	public long mLastMod;
	public String mTitle;
	public String mETag;
	public int mErrorReason;
}
