package com.dropbox.client2.android;

import com.dropbox.client2.DropboxAPI;
import com.file.explorer.datastructs.IFileObject;

import java.util.List;

/**
 * A file or folder in the cloud folder, named by its cloud path: "" is the top, "/a/b.txt" a file
 * in folder "/a". A path alone names a folder, as its callers use it; an entry tells its own kind.
 */
public class DropboxFile implements IFileObject {
	private final String mPath;
	private final boolean mIsDir;
	private long mBytes;
	private long mModified;
	private IFileObject mParent;

	public DropboxFile(String path) {
		mPath = path;
		mIsDir = true;
	}

	public DropboxFile(DropboxAPI.Entry entry) {
		mPath = entry.path;
		mIsDir = entry.isDir;
		mBytes = entry.bytes;
		mModified = entry.modified;
	}

	public String getPath() {
		return mPath;
	}

	@Override
	public String getAbsolutePath() {
		return mPath;
	}

	@Override
	public String getName() {
		return mPath.substring(mPath.lastIndexOf('/') + 1);
	}

	@Override
	public boolean isFile() {
		return !mIsDir;
	}

	@Override
	public boolean isDirectory() {
		return mIsDir;
	}

	@Override
	public long length() {
		return mBytes;
	}

	@Override
	public long lastModified() {
		return mModified;
	}

	/** The cloud service here lists no folders (IDropboxAppService.listDropboxFiles gives none). */
	@Override
	public List<? extends IFileObject> listFileObjects() {
		return null;
	}

	@Override
	public IFileObject getParentFileObject() {
		if (mParent == null && mPath.lastIndexOf('/') >= 0 && mPath.length() > 1) {
			return new DropboxFile(mPath.substring(0, mPath.lastIndexOf('/')));
		}
		return mParent;
	}

	@Override
	public void setParentFileObject(IFileObject parent) {
		mParent = parent;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DropboxFile && ((DropboxFile) o).mPath.equals(mPath);
	}

	@Override
	public int hashCode() {
		return mPath.hashCode();
	}
}
