/*
 * Holds the downloader's persisted settings in a private SharedPreferences file behind a
 * singleton, which init(Context) must create before getInstance() is used. The constructor seeds
 * defaults on first launch. Setters check ranges and silently drop bad values, and every write is
 * committed synchronously. Static helpers build the app's folder tree on external storage. The
 * rate-dialog logic combines a rated flag, a one-day interval and a launch counter kept in the
 * same preferences.
 */
package com.easy.downloader.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.easy.downloader.model.FileCategory;
import com.file.explorer.util.StorageUtil;
import com.service.promotion.R;

import java.io.File;

public class Config {

	private static final String KEY_NETWORK_TYPE = "net_work_type";
	private static final String KEY_MAX_RUNNING_TASK = "max_running_task";
	private static final String KEY_RETRY_NUM = "retry_num";
	private static final String KEY_HOME_PAGE = "home_page";
	private static final String KEY_FIRST_ENTRY_BROWSER = "first_start_browser";
	private static final String KEY_PROMPT_MODES = "prompt_modes";
	private static final String KEY_FIRST_LAUNCH = "first_launch";

	public static final String DEFAULT_HOME_PAGE = "http://www.home-page.example/?theme=black&currentpn=com.et.easy.download.pro";

	private static final int DEFAULT_SORT_MODE = 0;

	public static final int NETWORK_TYPE_WIFI_2G = 1;
	public static final int NETWORK_TYPE_WIFI = 0;

	public static final int NOTIFY_RINGS = 1;
	public static final int NOTIFY_VIBRATION = 2;
	public static final int NOTIFY_RING_VIBRATION = 3;
	public static final int NOTIFY_NO_PROMPT = 4;

	// 24 * 60 * 60 * 1000 milliSeconds;
	private static final long MIN_TIME_INTERVAL = 86400000L;

	// launches needed before the rate dialog may be shown
	private static final int MIN_LAUNCH_COUNT = 4;

	public static final String IS_FIRST_RUN_APP = "is_first_run_app";

	public static final String APP_NAME = "EasyDownloaderPro";

	private static final String KEY_RATE_APP = "rate_app";

	private static final String KEY_LAST_LAUNCH_TIME = "last_launch_time";

	private static final String KEY_LAUNCH_COUNT = "launch_count";

	private static final String SORT_MODE = "sort_mode";

	public static class FileExplorerIntent {
		public final static String ACTION_REFRESH_LOCAL_FILE = "com.fileexplorer.refresh.local.file";
		public final static String ACTION_REFRESH_DROPBOX_FILE = "com.fileexplorer.refresh.dropbox.file";

	}

	public static String DIRECTORY_DOWNLOADS = "Download";

	private static final String PRE_FILE = "EasyDownloaderPro";

	private static Config sInstance;

	private Context mContext;
	private SharedPreferences mPreferences;

	/**
	 * Only the first call creates the instance; later calls are ignored, even with a different
	 * context.
	 */
	public static void init(Context context) {
		if (sInstance == null) {
			sInstance = new Config(context);
		}
	}

	/**
	 * Throws rather than creating the instance lazily, because the preferences need a Context.
	 */
	public static Config getInstance() {
		if (sInstance == null) {
			throw new RuntimeException("please first call init(c)");
		}
		return sInstance;
	}

	private Config(Context context) {
		mContext = context;
		mPreferences = mContext.getSharedPreferences(PRE_FILE, Context.MODE_PRIVATE);
		initConfig();
	}

	private void initConfig() {
		// Only the key's presence is tested, so the stored false is just a marker. The defaults
		// are written once and never overwrite the user's later choices.
		if (!mPreferences.contains(KEY_FIRST_LAUNCH)) {
			mPreferences.edit().putBoolean(KEY_FIRST_LAUNCH, false).commit();
			setNetworkType(NETWORK_TYPE_WIFI);
			setMaxRunningTask(3);
			setRetryNum(5);
			setPrompt(NOTIFY_RINGS);
		}
	}

	public void setNetworkType(int type) {
		if (type == NETWORK_TYPE_WIFI || type == NETWORK_TYPE_WIFI_2G) {
			mPreferences.edit().putInt(KEY_NETWORK_TYPE, type).commit();
		}
	}

	public int getNetworkType() {
		// This fallback applies only when the key is missing, which initConfig prevents by storing
		// WIFI on first launch.
		return mPreferences.getInt(KEY_NETWORK_TYPE, NETWORK_TYPE_WIFI_2G);
	}

	public void setMaxRunningTask(int taskCount) {
		// Accepted range is 1 to 5; a value such as 0 or 6 leaves the stored value unchanged.
		if (taskCount > 0 && taskCount <= 5) {
			mPreferences.edit().putInt(KEY_MAX_RUNNING_TASK, taskCount).commit();
		}
	}

	public int getMaxRunningTask() {
		return mPreferences.getInt(KEY_MAX_RUNNING_TASK, 3);
	}

	public void setRetryNum(int num) {
		if (num > 0 && num <= 5) {
			mPreferences.edit().putInt(KEY_RETRY_NUM, num).commit();
		}
	}

	public int getRetryNum() {
		return mPreferences.getInt(KEY_RETRY_NUM, 5);
	}

	public void setHomePage(String homePage) {
		// Null or empty is stored as "", so getHomePage then returns "" rather than
		// DEFAULT_HOME_PAGE.
		homePage = TextUtils.isEmpty(homePage) ? "" : homePage;
		mPreferences.edit().putString(KEY_HOME_PAGE, homePage).commit();
	}

	public String getHomePage() {
		return mPreferences.getString(KEY_HOME_PAGE, DEFAULT_HOME_PAGE);
	}

	public void setStartBrowserCount() {
		mPreferences.edit().putInt(KEY_FIRST_ENTRY_BROWSER, 1).commit();
	}

	/**
	 * True until setStartBrowserCount stores 1.
	 */
	public boolean getIsFirstStartBrowser() {
		int count = mPreferences.getInt(KEY_FIRST_ENTRY_BROWSER, 0);
		return count <= 0;
	}

	public void setPrompt(int prompt) {
		if (prompt == NOTIFY_RINGS || prompt == NOTIFY_RING_VIBRATION || prompt == NOTIFY_VIBRATION
				|| prompt == NOTIFY_NO_PROMPT) {
			mPreferences.edit().putInt(KEY_PROMPT_MODES, prompt).commit();
		}
	}

	public int getPrompt() {
		// As with the network type, initConfig normally stores NOTIFY_RINGS before this fallback
		// is ever needed.
		return mPreferences.getInt(KEY_PROMPT_MODES, NOTIFY_NO_PROMPT);
	}

	public static File getDownloadDir(String fileType) {
		return getExternalStoragePublicDirectory(fileType);
	}

	/**
	 * Builds <external storage>/EasyDownloaderPro/<type>, creating both levels as needed. The
	 * mkdirs results are not checked, so the path is returned even if creation failed.
	 */
	public static File getExternalStoragePublicDirectory(String type) {
		File base = Environment.getExternalStorageDirectory();
		File appFolder = new File(base, APP_NAME);
		ensureDir(appFolder);
		File downloadDir = new File(appFolder, type);
		ensureDir(downloadDir);
		return downloadDir;
	}

	public static void ensureDir(File file) {
		if (file.exists()) {
			// A regular file occupying the path is deleted so that a directory can take its place.
			if (file.isFile()) {
				file.delete();
				file.mkdirs();
			}
		} else {
			file.mkdirs();
		}
	}

	public boolean isRate() {
		return mPreferences.getBoolean(KEY_RATE_APP, false);
	}

	public boolean isShowByTime() {
		long lastLaunchTime = mPreferences.getLong(KEY_LAST_LAUNCH_TIME, 0l);
		// With no stored time the start value 0 makes this true. The time is saved only when the
		// dialog is shown, so this measures more than a day since the last prompt.
		return System.currentTimeMillis() - lastLaunchTime > MIN_TIME_INTERVAL;
	}

	public void saveLastLaunchTime(long time) {
		mPreferences.edit().putLong(KEY_LAST_LAUNCH_TIME, time).commit();
	}

	public void saveIsRate(boolean isRate) {
		mPreferences.edit().putBoolean(KEY_RATE_APP, isRate).commit();
	}

	public boolean isShowByLaunchCount() {
		// This check has a side effect. Each call below the limit returns false and increments the
		// stored count: 0→1, 1→2, 2→3, 3→4. The next qualifying call sees 4 and returns true, and
		// the count then stays at 4.
		long launchCount = mPreferences.getLong(KEY_LAUNCH_COUNT, 0l);
		if (launchCount >= MIN_LAUNCH_COUNT) {
			return true;
		} else {
			mPreferences.edit().putLong(KEY_LAUNCH_COUNT, launchCount + 1l).commit();
		}

		return false;
	}

	public static void checkShowRateDialog(Activity activity) {
		Config config = Config.getInstance();

		// Order matters: && short-circuits, so the launch counter advances only when the app is
		// unrated and a day has passed.
		if (!config.isRate() && config.isShowByTime() && config.isShowByLaunchCount()) {
			config.saveLastLaunchTime(System.currentTimeMillis());
			showRateDialog(activity);
		}
	}

	private static void showRateDialog(final Activity activity) {
		// Choosing this button records the rating, so the dialog is never offered again, and then
		// opens the store page.
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Config.getInstance().saveIsRate(true);
				ApplicationUtil.doRating(activity);
			}
		};

		// The negative slot carries the ok label and the rating listener; the positive slot
		// carries the cancel label and only closes the dialog.
		new AlertDialog.Builder(activity).setTitle(activity.getText(R.string.rate_dialog_title))
				.setMessage(activity.getText(R.string.rate_dialog_message))
				.setNegativeButton(activity.getText(R.string.rate_dialog_btn_ok), onClickListener)
				.setPositiveButton(activity.getText(R.string.rate_dialog_btn_cancel), null)
				.create().show();
	}

	public static void createDir() {
		File base = Environment.getExternalStorageDirectory();
		File Folder = new File(base, APP_NAME);
		ensureDir(Folder);
		// Creates one subfolder per category name returned by FileCategory.getFileCategory for
		// indices 0 to 5.
		for (int i = 0; i < 6; i++) {
			File childFolder = new File(Folder, FileCategory.getFileCategory(i));
			ensureDir(childFolder);
		}
	}

	public String getTempDir() {
		// Unlike the other folder helpers, this one uses StorageUtil and the app_name string
		// resource instead of APP_NAME.
		String temp = StorageUtil.getExternalStorageDirectory().getAbsolutePath() + "/"
				+ mContext.getText(R.string.app_name).toString() + "/temp";
		File f = new File(temp);
		if (!f.exists()) {
			f.mkdirs();
		}
		return temp;
	}

	public int getSortMode() {
		return mPreferences.getInt(SORT_MODE, DEFAULT_SORT_MODE);
	}

	/**
	 * Stored as given, with no range check.
	 */
	public void saveSortMode(int sortMode) {
		mPreferences.edit().putInt(SORT_MODE, sortMode).commit();
	}

	public boolean isFirstTimeRunAPP() {
		// True until changeAppRunTimeState writes false.
		return mPreferences.getBoolean(IS_FIRST_RUN_APP, true);
	}

	public void changeAppRunTimeState() {
		mPreferences.edit().putBoolean(IS_FIRST_RUN_APP, false).commit();
	}
}
