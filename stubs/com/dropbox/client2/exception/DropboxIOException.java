/* Stand-in for the cloud storage SDK (local-folder cloud); see README.md, "stubs/". */
package com.dropbox.client2.exception;

/** A failed read or write of the transfer. */
public class DropboxIOException extends DropboxException {
	public DropboxIOException(Throwable cause) {
		super(cause);
	}
}
