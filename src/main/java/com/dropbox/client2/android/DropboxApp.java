/*
 * Keeps one process-wide Dropbox link. init builds a session from the app key pair plus any access
 * token pair saved in SharedPreferences, wraps it in a DropboxAPI and hands that API to the
 * DropboxAppService returned by getAppService. getInstance throws until init has run.
 * Authentication takes two calls: startAuthentication begins it, and resume then finishes it and
 * saves the tokens, so the next init starts linked. logOut unlinks and wipes the saved tokens, and
 * copyFileToDropbox shows a progress dialog and toasts driven by DropboxClient upload callbacks.
 */
package com.dropbox.client2.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;
import com.dropbox.client2.session.TokenPair;
import com.file.explorer.datastructs.IFileObject;
import com.file.explorer.ui.dialogs.CopyFileDialog;
import com.service.promotion.R;

import java.io.File;
import java.util.List;

public final class DropboxApp {
	static final String APP_KEY = "YOUR_APP_KEY";
	static final String APP_SECRET = "YOUR_APP_SECRET";
	private static DropboxApp sInstance;
	private static final String ACCOUNT_PREFS_NAME = "prefs";
	private static final String ACCESS_KEY_NAME = "ACCESS_KEY";
	private static final String ACCESS_SECRET_NAME = "ACCESS_SECRET";

	private static final Session.AccessType ACCESS_TYPE = Session.AccessType.APP_FOLDER;
	private DropboxAPI<AndroidAuthSession> mApi;
	private Context mContext;
	private DropboxAppService mAppService;

	/**
	 * Only the first call builds the instance; later calls, even with another Context, are
	 * ignored, so the first Context is the one kept for preference access and as the default for
	 * startAuthentication.
	 */
	public static void init(Context c) {
		if (sInstance == null) {
			sInstance = new DropboxApp(c);
		}
	}

	public static DropboxApp getInstance() {
		if (sInstance == null) {
			throw new RuntimeException("please first call init(c)");
		}
		return sInstance;
	}

	private DropboxApp(Context c) {
		mContext = c;
		// mAppService must exist before initDropboxAPI runs, because that method passes the new
		// API to it.
		mAppService = new DropboxAppService();
		initDropboxAPI();
	}

	public IDropboxAppService getAppService() {
		return mAppService;
	}

	/**
	 * Returns the stored access key and secret, or null if none are stored.
	 */
	private String[] getKeys() {
		// Both values must be present; with only one of the two stored, null is returned and
		// buildSession starts an unlinked session.
		String[] ret = null;
		SharedPreferences prefs = mContext.getSharedPreferences(
				ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE);
		String key = prefs.getString(ACCESS_KEY_NAME, null);
		String secret = prefs.getString(ACCESS_SECRET_NAME, null);
		if (key != null && secret != null) {
			ret = new String[2];
			ret[0] = key;
			ret[1] = secret;
		}
		return ret;
	}

	private void storeKeys(String key, String secret) {
		// Save the access key for later
		SharedPreferences prefs = mContext.getSharedPreferences(
				ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(ACCESS_KEY_NAME, key);
		edit.putString(ACCESS_SECRET_NAME, secret);
		// commit writes synchronously, so the tokens are on disk before resume returns.
		edit.commit();
	}

	private void clearKeys() {
		SharedPreferences prefs = mContext.getSharedPreferences(
				ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		// clear removes every entry in the "prefs" file, not only the two token keys.
		edit.clear();
		edit.commit();
	}

	private void initDropboxAPI() {
		// We create a new AuthSession so that we can use the Dropbox API.
		AndroidAuthSession session = buildSession();
		mApi = new DropboxAPI<AndroidAuthSession>(session);
		mAppService.setDropboxApi(mApi);
	}

	private AndroidAuthSession buildSession() {
		AppKeyPair appKeyPair = new AppKeyPair(APP_KEY, APP_SECRET);
		AndroidAuthSession session;

		String[] stored = getKeys();
		// With saved tokens the session is created already linked, so isLinked is true without a
		// new login; without them the user must go through startAuthentication and resume.
		if (stored != null) {
			AccessTokenPair accessToken = new AccessTokenPair(stored[0],
					stored[1]);
			session = new AndroidAuthSession(appKeyPair, ACCESS_TYPE,
					accessToken);
		} else {
			session = new AndroidAuthSession(appKeyPair, ACCESS_TYPE);
		}
		return session;
	}

	public boolean isLinked() {
		return mApi.getSession().isLinked();
	}

	public void logOut() {
		// Remove credentials from the session
		mApi.getSession().unlink();

		// Clear our stored keys
		clearKeys();
	}

	public void resume() {
		AndroidAuthSession session = mApi.getSession();

		// Completes a pending authentication started by startAuthentication().
		if (session.authenticationSuccessful()) {
			try {
				// Mandatory call to complete the auth
				session.finishAuthentication();

				// Store it locally in our app for later use
				TokenPair tokens = session.getAccessTokenPair();
				// Saving here is what lets buildSession restore the link on the next init; if
				// finishAuthentication throws, nothing is stored.
				storeKeys(tokens.key, tokens.secret);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	public void startAuthentication(Context context) {
		// A null context falls back to the Context given to init.
		mApi.getSession().startAuthentication(
				context == null ? mContext : context);
	}

	public void copyFileToDropbox(List<? extends IFileObject> fileObjects,
			IFileObject dropboxFile, boolean isCopy, final Context context) {
		// The list is cast rather than converted, so its elements must already be File objects,
		// and dropboxFile must be a DropboxFile; its absolute path becomes the upload destination.
		List<File> files = (List<File>) (List) fileObjects;
		DropboxFile file = (DropboxFile) dropboxFile;
		DropboxClient.OnUploadFileToDropboxListener listener = new DropboxClient.OnUploadFileToDropboxListener() {
			// Created in onCopyFileBegin and used by the other three callbacks, so those rely on
			// the begin callback having come first.
			CopyFileDialog mDialog;

			@Override
			public void onCopyFileError(List<File> files,
					String dropboxPath, File errorFile, String destPath,
					int errorCode) {
				mDialog.dismiss();
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.upload_error_message,
								errorFile.getAbsolutePath(), destPath),
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCopyFileCompleted(List<File> files,
					String dropboxPath) {
				mDialog.dismiss();
				Toast.makeText(
						context,
						context.getResources().getText(
								R.string.upload_file_success),
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCopyFileBegin(List<File> files,
					String dropboxPath) {
				mDialog = new CopyFileDialog(context);
				mDialog.setCancelable(true);
				mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the dialog stops the DropboxClient upload task started below.
						DropboxClient.getInstance().abortUploadFileToDropboxTask();
					}});
				mDialog.setTitle(context.getResources().getString(
						R.string.upload_file_title));
				mDialog.setMessage(context.getResources().getString(
						R.string.upload_file_message));
				mDialog.show();
			}

			@Override
			public void onCopyFileProgress(List<File> files,
					String dropboxPath, File currentFile, String destPath,
					long bytes, long total) {
				mDialog.setMessage(context.getResources().getString(
						R.string.upload_file_dialog_message,
						currentFile.getAbsolutePath()));
				// Scaled down so that sizes past the int range still fit.
				long scale = total / Integer.MAX_VALUE + 1;
				// For total = 5,000,000,000, scale = 5,000,000,000 / 2,147,483,647 + 1 = 3, giving
				// a max of 1,666,666,666; for any total up to Integer.MAX_VALUE, scale is 1 and
				// the numbers pass unchanged.
				mDialog.setMax((int) (total / scale));
				mDialog.setProgress((int) (bytes / scale));
			}
		};
		DropboxClient.getInstance().copyFiles(files, file.getAbsolutePath(), listener);
	}
}
