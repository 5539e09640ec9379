/* Stand-in for the cloud storage SDK (local-folder cloud); see README.md, "stubs/". */
package com.dropbox.client2.exception;

/** A file too big to upload. */
public class DropboxFileSizeException extends DropboxException {
	public DropboxFileSizeException(String message) {
		super(message);
	}
}
