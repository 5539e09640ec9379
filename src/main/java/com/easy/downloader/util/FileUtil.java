package com.easy.downloader.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.easy.downloader.application.Config;

import java.io.File;

public class FileUtil {
	public static final int NAME_EMPTY = 0;
	public static final int NAME_EXISTS = 1;
	public static final int NAME_OK = 2;
	public static final int NAME_INVALID = 3;

	private static final String INVALID_CHARS = "\\/:*?\"<>|";

	/**
	 * 0 for an empty name, 3 for one with characters a file name can't hold, 1 when the category's
	 * folder already holds that name, 2 otherwise.
	 */
	public static int checkFileName(String name, String category) {
		if (TextUtils.isEmpty(name) || name.trim().length() == 0) {
			return NAME_EMPTY;
		}
		if (!isValidName(name)) {
			return NAME_INVALID;
		}
		return new File(Config.getDownloadDir(category), name).exists() ? NAME_EXISTS : NAME_OK;
	}

	public static boolean isValidName(String name) {
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c < 0x20 || INVALID_CHARS.indexOf(c) >= 0) {
				return false;
			}
		}
		return !name.equals(".") && !name.equals("..");
	}

	/**
	 * The text after the last dot, or "" when the name has none.
	 */
	public static String getFileStringExtension(String fileName) {
		if (fileName == null) {
			return "";
		}
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot + 1);
	}

	/**
	 * Starts a view of the file with its type; false when nothing can open it.
	 */
	public static boolean openFile(Context context, String path, String mimeType) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}
}
