/* Stand-in for the cloud storage SDK (local-folder cloud); see README.md, "stubs/". */
package com.dropbox.client2.exception;

/** The cloud refused a call: error is the status code, body the reason. */
public class DropboxServerException extends DropboxException {
	public static final int _304_NOT_MODIFIED = 304;
	public static final int _401_UNAUTHORIZED = 401;
	public static final int _403_FORBIDDEN = 403;
	public static final int _404_NOT_FOUND = 404;
	public static final int _406_NOT_ACCEPTABLE = 406;
	public static final int _415_UNSUPPORTED_MEDIA = 415;

	/** error is the plain reason; userError a message for the user, when there is one. */
	public static class Body {
		public String error;
		public String userError;
	}

	public final int error;
	public final Body body = new Body();

	public DropboxServerException(int error, String reason) {
		super(error + " " + reason);
		this.error = error;
		body.error = reason;
	}
}
