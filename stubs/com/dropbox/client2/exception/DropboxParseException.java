/* Stand-in for the cloud storage SDK (local-folder cloud); see README.md, "stubs/". */
package com.dropbox.client2.exception;

/** A reply that can't be read. */
public class DropboxParseException extends DropboxException {
	public DropboxParseException(String message) {
		super(message);
	}
}
