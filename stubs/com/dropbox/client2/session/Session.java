/* Stand-in for the cloud storage SDK (local-folder cloud); see README.md, "stubs/". */
package com.dropbox.client2.session;

/** A session is linked while it holds an access token pair. */
public class Session {
	public enum AccessType {
		APP_FOLDER
	}

	private AccessTokenPair mAccessTokenPair;

	protected Session(AccessTokenPair accessTokenPair) {
		mAccessTokenPair = accessTokenPair;
	}

	public boolean isLinked() {
		return mAccessTokenPair != null;
	}

	public void unlink() {
		mAccessTokenPair = null;
	}

	public AccessTokenPair getAccessTokenPair() {
		return mAccessTokenPair;
	}

	protected void setAccessTokenPair(AccessTokenPair accessTokenPair) {
		mAccessTokenPair = accessTokenPair;
	}
}
