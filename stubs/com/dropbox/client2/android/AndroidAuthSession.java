/* Stand-in for the cloud storage SDK (local-folder cloud); see README.md, "stubs/". */
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

import java.util.UUID;

/**
 * Plain sign-in: startAuthentication marks the session authenticated at once, and
 * finishAuthentication then gives it a new token pair.
 */
public class AndroidAuthSession extends Session {
	private boolean mAuthenticated;

	public AndroidAuthSession(AppKeyPair appKeyPair, AccessType type) {
		this(appKeyPair, type, null);
	}

	public AndroidAuthSession(AppKeyPair appKeyPair, AccessType type, AccessTokenPair accessTokenPair) {
		super(accessTokenPair);
	}

	public void startAuthentication(Context context) {
		mAuthenticated = true;
	}

	public boolean authenticationSuccessful() {
		return mAuthenticated;
	}

	public void finishAuthentication() {
		if (!mAuthenticated) {
			throw new IllegalStateException("no authentication was started");
		}
		mAuthenticated = false;
		setAccessTokenPair(new AccessTokenPair(UUID.randomUUID().toString(), UUID.randomUUID().toString()));
	}
}
