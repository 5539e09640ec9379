package com.easy.downloader.model;

import java.util.Locale;

/**
 * The six download categories: 0 apk, 1 music, 2 video, 3 pictures, 4 documents, 5 other. Each
 * has a folder of that name under the app folder.
 */
public class FileCategory {
	public static final int APK = 0;
	public static final int MUSIC = 1;
	public static final int VIDEO = 2;
	public static final int PICTURE = 3;
	public static final int DOCUMENT = 4;
	public static final int OTHER = 5;

	private static final String[] FOLDERS = { "Apk", "Music", "Video", "Picture", "Document", "Other" };

	private static final String[][] EXTENSIONS = {
			{ "apk" },
			{ "mp3", "wav", "ogg", "aac", "m4a", "flac", "wma", "amr", "mid", "midi" },
			{ "mp4", "3gp", "avi", "mkv", "flv", "wmv", "mov", "rm", "rmvb", "webm", "mpg", "mpeg" },
			{ "jpg", "jpeg", "png", "gif", "bmp", "webp" },
			{ "txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "htm", "html", "xml", "epub", "chm" } };

	/**
	 * The folder name of a category; anything outside 0 to 5 is "other".
	 */
	public static String getFileCategory(int category) {
		return FOLDERS[category >= 0 && category < FOLDERS.length ? category : OTHER];
	}

	/**
	 * The category of a file name by its extension, 5 when none matches.
	 */
	public static int getFileCategory(String fileName) {
		if (fileName == null) {
			return OTHER;
		}
		int dot = fileName.lastIndexOf('.');
		String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.US);
		for (int i = 0; i < EXTENSIONS.length; i++) {
			for (String e : EXTENSIONS[i]) {
				if (e.equals(ext)) {
					return i;
				}
			}
		}
		return OTHER;
	}
}
