/* Stand-in for the cloud storage SDK (local-folder cloud); see README.md, "stubs/". */
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The cloud's calls, done on a local folder: the one the system property cloud.folder names, or
 * "cloud" under java.io.tmpdir. A cloud path such as "/a/b.txt" lies under that folder, "" is the
 * folder itself. Every call needs a linked session.
 */
public class DropboxAPI<SESS_T extends Session> {
	public static final String CLOUD_FOLDER_PROPERTY = "cloud.folder";

	private final SESS_T mSession;

	public DropboxAPI(SESS_T session) {
		mSession = session;
	}

	public SESS_T getSession() {
		return mSession;
	}

	/** A file or folder in the cloud. */
	public static class Entry {
		public String path;
		public boolean isDir;
		public long bytes;
		public long modified;

		public String fileName() {
			return path.substring(path.lastIndexOf('/') + 1);
		}
	}

	/** An upload that runs in upload() and stops with a DropboxPartialFileException at abort(). */
	public class UploadRequest {
		private final String mPath;
		private final InputStream mIn;
		private final long mLength;
		private final ProgressListener mListener;
		private volatile boolean mAborted;

		UploadRequest(String path, InputStream in, long length, ProgressListener listener) {
			mPath = path;
			mIn = in;
			mLength = length;
			mListener = listener;
		}

		public Entry upload() throws DropboxException {
			return write(mPath, mIn, mLength, mListener, true, this);
		}

		public void abort() {
			mAborted = true;
		}
	}

	/**
	 * fileLimit, hash, list and rev are ignored, so a folder's entry never lists its children,
	 * while the real SDK fills the entry's contents when list is true.
	 */
	public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev)
			throws DropboxException {
		return entry(path, file(path));
	}

	public Entry createFolder(String path) throws DropboxException {
		File f = file(path);
		if (f.exists() || !f.mkdirs()) {
			throw new DropboxServerException(DropboxServerException._403_FORBIDDEN, "can't create " + path);
		}
		return entry(path, f);
	}

	public void delete(String path) throws DropboxException {
		entry(path, file(path));
		deleteTree(file(path));
	}

	public Entry copy(String fromPath, String toPath) throws DropboxException {
		File to = target(fromPath, toPath);
		try {
			copyTree(file(fromPath), to);
		} catch (IOException e) {
			throw new DropboxIOException(e);
		}
		return entry(toPath, to);
	}

	public Entry move(String fromPath, String toPath) throws DropboxException {
		File to = target(fromPath, toPath);
		if (!file(fromPath).renameTo(to)) {
			throw new DropboxServerException(DropboxServerException._403_FORBIDDEN, "can't move to " + toPath);
		}
		return entry(toPath, to);
	}

	/** Files and folders under path whose name holds query, any case; at most fileLimit if above 0. */
	public List<Entry> search(String path, String query, int fileLimit, boolean includeDeleted)
			throws DropboxException {
		List<Entry> result = new ArrayList<Entry>();
		entry(path, file(path));
		search(path, file(path), query.toLowerCase(Locale.US), fileLimit, result);
		return result;
	}

	private void search(String path, File dir, String query, int limit, List<Entry> result)
			throws DropboxException {
		File[] children = dir.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			if (limit > 0 && result.size() >= limit) {
				return;
			}
			String childPath = path + "/" + children[i].getName();
			if (children[i].getName().toLowerCase(Locale.US).contains(query)) {
				result.add(entry(childPath, children[i]));
			}
			search(childPath, children[i], query, limit, result);
		}
	}

	/** Puts the stream at path; when a file is there already, under the next free "name (n)". */
	public Entry putFile(String path, InputStream in, long length, String parentRev,
			ProgressListener listener) throws DropboxException {
		// parentRev is ignored, so an existing file is never overwritten here, while the real SDK
		// overwrites it when parentRev is that file's latest revision.
		return write(path, in, length, listener, false, null);
	}

	public UploadRequest putFileOverwriteRequest(String path, InputStream in, long length,
			ProgressListener listener) {
		return new UploadRequest(path, in, length, listener);
	}

	public Entry getFile(String path, String rev, OutputStream out, ProgressListener listener)
			throws DropboxException {
		// rev is ignored and the current file is always read, while the real SDK reads the named
		// revision.
		File f = file(path);
		Entry e = entry(path, f);
		if (e.isDir) {
			throw new DropboxServerException(DropboxServerException._404_NOT_FOUND, path + " is a folder");
		}
		try {
			InputStream in = new FileInputStream(f);
			try {
				transfer(in, out, f.length(), listener, null);
			} finally {
				in.close();
			}
		} catch (IOException ex) {
			throw new DropboxIOException(ex);
		}
		return e;
	}

	private Entry write(String path, InputStream in, long length, ProgressListener listener, boolean overwrite,
			UploadRequest request) throws DropboxException {
		File f = file(path);
		File parent = f.getParentFile();
		parent.mkdirs();
		if (!parent.isDirectory() || f.isDirectory()) {
			throw new DropboxServerException(DropboxServerException._403_FORBIDDEN, "can't write " + path);
		}
		String name = f.getName();
		int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
		for (int i = 1; !overwrite && f.exists(); i++) {
			f = new File(parent, name.substring(0, dot) + " (" + i + ")" + name.substring(dot));
		}
		try {
			try {
				OutputStream out = new FileOutputStream(f);
				try {
					transfer(in, out, length, listener, request);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new DropboxIOException(e);
		}
		return entry(path.substring(0, path.lastIndexOf('/') + 1) + f.getName(), f);
	}

	private void transfer(InputStream in, OutputStream out, long total, ProgressListener listener,
			UploadRequest request) throws IOException, DropboxException {
		byte[] buf = new byte[8192];
		long done = 0;
		long last = 0;
		int n;
		while ((n = in.read(buf)) > 0) {
			if (request != null && request.mAborted) {
				throw new DropboxPartialFileException("aborted after " + done + " bytes");
			}
			out.write(buf, 0, n);
			done += n;
			long now = System.currentTimeMillis();
			if (listener != null && (done >= total || now - last >= listener.progressInterval())) {
				listener.onProgress(done, total);
				last = now;
			}
		}
	}

	private File file(String path) throws DropboxException {
		if (!mSession.isLinked()) {
			throw new DropboxUnlinkedException("the session is not linked");
		}
		String root = System.getProperty(CLOUD_FOLDER_PROPERTY,
				new File(System.getProperty("java.io.tmpdir"), "cloud").getPath());
		return new File(root, path);
	}

	/** The destination of a copy or move: the source must exist and the destination must not. */
	private File target(String fromPath, String toPath) throws DropboxException {
		entry(fromPath, file(fromPath));
		File to = file(toPath);
		if (to.exists()) {
			throw new DropboxServerException(DropboxServerException._403_FORBIDDEN, toPath + " exists");
		}
		to.getParentFile().mkdirs();
		return to;
	}

	private static Entry entry(String path, File f) throws DropboxServerException {
		if (!f.exists()) {
			throw new DropboxServerException(DropboxServerException._404_NOT_FOUND, path + " not found");
		}
		Entry e = new Entry();
		e.path = path;
		e.isDir = f.isDirectory();
		e.bytes = e.isDir ? 0 : f.length();
		e.modified = f.lastModified();
		return e;
	}

	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteTree(children[i]);
		}
		f.delete();
	}

	private void copyTree(File from, File to) throws IOException, DropboxException {
		if (from.isDirectory()) {
			to.mkdirs();
			File[] children = from.listFiles();
			for (int i = 0; children != null && i < children.length; i++) {
				copyTree(children[i], new File(to, children[i].getName()));
			}
		} else {
			InputStream in = new FileInputStream(from);
			OutputStream out = new FileOutputStream(to);
			try {
				transfer(in, out, from.length(), null, null);
			} finally {
				in.close();
				out.close();
			}
		}
	}
}
