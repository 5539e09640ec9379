/* Stand-in for the cloud storage SDK (local-folder cloud); see README.md, "stubs/". */
package com.dropbox.client2.exception;

/** Any failure of a cloud call. */
public class DropboxException extends Exception {
	public DropboxException(String message) {
		super(message);
	}

	public DropboxException(Throwable cause) {
		super(cause);
	}
}
