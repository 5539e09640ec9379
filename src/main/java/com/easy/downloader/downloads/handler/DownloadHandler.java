package com.easy.downloader.downloads.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.webkit.CookieManager;

import com.easy.downloader.downloads.DownloadManager;
import com.service.promotion.R;

/**
 * Starts the downloads that the browser's pages ask for.
 */
public class DownloadHandler {

	/**
	 * False, after a message, when external storage is missing or shared and can't take the file.
	 */
	public static boolean checkSDCard(Context context, String fileName) {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		int title;
		String msg;
		if (Environment.MEDIA_SHARED.equals(state)) {
			title = R.string.download_sdcard_busy_dlg_title;
			msg = context.getString(R.string.download_sdcard_busy_dlg_msg);
		} else {
			title = R.string.download_no_sdcard_dlg_title;
			msg = context.getString(R.string.download_no_sdcard_dlg_msg, fileName);
		}
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(R.string.btn_text_ok, null).show();
		return false;
	}

	/**
	 * Adds the task like DownloadManager.insertDownload; its requests carry the browser's user
	 * agent and its cookies for the URL. The file name is already chosen, so contentDisposition
	 * is not needed.
	 */
	public static void onDownloadStartNoStream(Activity activity, String url, String userAgent,
			String contentDisposition, String mimetype, int fileType, String fileName,
			int threadNum, String notifyPackage, String notifyAction) {
		String cookie = CookieManager.getInstance().getCookie(url);
		DownloadManager.getInstance().insertDownload(activity, url, fileName, fileType, threadNum,
				notifyPackage, notifyAction, mimetype, userAgent, cookie, null);
	}
}
