/*
 * Holds one SQLiteOpenHelper for the whole process, created lazily by get(). The first open of the
 * file runs onCreate, which builds all three tables at version 1.
 */
package com.easy.downloader.downloads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database: downloads, bookmarks and history.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "downloads.db";
	private static DatabaseHelper sInstance;

	/**
	 * Synchronized so two first calls can't build two helpers.
	 */
	public static synchronized DatabaseHelper get(Context context) {
		if (sInstance == null) {
			// The application context keeps the shared helper from holding on to an activity.
			sInstance = new DatabaseHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	private DatabaseHelper(Context context) {
		// Version 1 with the default cursor factory.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// status and reason hold the Downloads.Impl values; download_size and download_time hold
		// the bytes and milliseconds of the latest speed window.
		db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, title TEXT,"
				+ " local_filename TEXT, media_type TEXT, file_category INTEGER, status INTEGER,"
				+ " reason INTEGER DEFAULT 0, etag TEXT, bytes_so_far INTEGER DEFAULT 0,"
				+ " total_size INTEGER DEFAULT 0, last_modified_timestamp INTEGER,"
				+ " download_size INTEGER DEFAULT 0, download_time INTEGER DEFAULT 0,"
				+ " notify_package TEXT, notify_action TEXT, user_agent TEXT, cookie TEXT, referer TEXT)");
		db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT)");
		db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, date INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
