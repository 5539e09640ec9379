package com.easy.downloader.ui.activies;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.easy.downloader.application.ApplicationUtil;
import com.easy.downloader.application.Config;
import com.easy.downloader.downloads.DownloadManager;
import com.easy.downloader.downloads.handler.DownloadHandler;
import com.easy.downloader.model.FileCategory;
import com.easy.downloader.ui.activies.browser.BrowserActivity;
import com.easy.downloader.ui.activies.help.DownloadHelpActivity;
import com.easy.downloader.ui.activies.settings.DownloadSettingsActivity;
import com.easy.downloader.ui.dialog.DownloadExitDialog;
import com.easy.downloader.ui.dialog.MainMenuDialog;
import com.easy.downloader.ui.dialog.NewTaskDialog;
import com.easy.downloader.ui.views.EditView;
import com.easy.downloader.ui.views.scrollableview.ScrollableTabActivity;
import com.easy.downloader.ui.views.scrollableview.ScrollableTabHost;
import com.easy.downloader.util.FileUtil;
import com.file.explorer.ui.activities.FileExplorerActivity;
import com.file.explorer.ui.activities.LocalFileExplorerActivity;
import com.service.promotion.R;

import java.io.File;

/**
 * The main screen: the downloading, finished and files tabs, whose activities run inside this one,
 * the main menu (the file menu on the files tab) on MENU, the exit dialog on BACK, the file
 * manager's edit bar, and a new task for an ACTION_SEND.
 */
public class MainTab extends ScrollableTabActivity implements View.OnClickListener {

	/** A menu reports the position of the chosen item. */
	public interface OnMenuListener {
		boolean onClickConfirm(int item);
	}

	/** Extras of the ACTION_SEND that the browser add-on sends for a download. */
	private static final String EXTRA_USER_AGENT = "useragent";
	private static final String EXTRA_COOKIE = "cookiedata";
	private static final String EXTRA_NOTIFY_PACKAGE = "notificationpackage";
	private static final String EXTRA_NOTIFY_ACTION = "notificationaction";

	/** The files tab's index: the order of addTab in initTabs. */
	private static final int INDEX_TAB_FILES = 2;

	private ScrollableTabHost mTabHost;
	private MainMenuDialog mMenuDialog;
	private MainMenuDialog mFileMenuDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);
		initTabs();
		Config.checkShowRateDialog(this);

		Intent intent = getIntent();
		if (Intent.ACTION_SEND.equals(intent.getAction())) {
			NewTaskDialog.showDialog(this, intent.getStringExtra(Intent.EXTRA_TEXT), null,
					intent.getStringExtra(EXTRA_NOTIFY_PACKAGE), intent.getStringExtra(EXTRA_NOTIFY_ACTION),
					new NewTaskListener(intent.getStringExtra(EXTRA_USER_AGENT),
							intent.getStringExtra(EXTRA_COOKIE)));
		}
	}

	private void initTabs() {
		mTabHost = getTabHost();
		addTab("downloading", R.string.download_tab_downloading, DownloadingActivity.class);
		addTab("finished", R.string.download_tab_finished, DownloadFinishedActivity.class);
		addTab("files", R.string.menu_files, LocalFileExplorerActivity.class);
		mTabHost.setCurrentTab(0);
	}

	private void addTab(String tag, int label, Class<?> activity) {
		// A fresh button is inflated for each tab because one view can have only one parent.
		Button btn = (Button) View.inflate(this, R.layout.tabitem, null);
		btn.setText(label);
		mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(btn)
				.setContent(new Intent(this, activity)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.start_browser:
				startActivity(new Intent(this, BrowserActivity.class));
				break;
			default:
				break;
		}
	}

	/** The file manager's edit bar. */
	public EditView getEditView() {
		return (EditView) findViewById(R.id.edit_view);
	}

	public void setOnEditSelectedListener(EditView.OnEditSelectedListener l) {
		getEditView().setOnEditSelectedListener(l);
	}

	/**
	 * MENU and BACK are taken here, before the tab's activity, which would otherwise use them
	 * itself: MENU shows the main menu, or the file menu on the files tab; BACK shows the exit
	 * dialog, on the files tab only when the file manager does not use it (to climb a folder or
	 * leave a mode).
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
		boolean files = mTabHost.getCurrentTab() == INDEX_TAB_FILES;
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_MENU:
				if (down && files) {
					if (mFileMenuDialog == null) {
						mFileMenuDialog = MainMenuDialog.fileMenu(this, mFileMenuListener);
					}
					mFileMenuDialog.show();
				} else if (down) {
					if (mMenuDialog == null) {
						mMenuDialog = new MainMenuDialog(this, mMenuListener);
					}
					mMenuDialog.show();
				}
				return true;
			case KeyEvent.KEYCODE_BACK:
				if (down && !(files && getLocalActivityManager().getCurrentActivity()
						.onKeyDown(event.getKeyCode(), event))) {
					DownloadExitDialog.showDialog(this, mExitListener);
				}
				return true;
			default:
				return super.dispatchKeyEvent(event);
		}
	}

	private OnMenuListener mMenuListener = new OnMenuListener() {
		@Override
		public boolean onClickConfirm(int item) {
			switch (item) {
				case MainMenuDialog.MAIN_MENU_NEW_TASK:
					NewTaskDialog.showDialog(MainTab.this, ApplicationUtil.getClipboardText(MainTab.this),
							null, null, null, new NewTaskListener(null, null));
					break;
				case MainMenuDialog.MAIN_MENU_SETTINGS:
					startActivity(new Intent(MainTab.this, DownloadSettingsActivity.class));
					break;
				case MainMenuDialog.MAIN_MENU_DOLPHIN:
					if (ApplicationUtil.isDolphinBrowserInstalled(MainTab.this)) {
						ApplicationUtil.startDolphinBrowser(MainTab.this);
					} else {
						ApplicationUtil.getDolphinBrowser(MainTab.this);
					}
					break;
				case MainMenuDialog.MAIN_MENU_RATING:
					ApplicationUtil.doRating(MainTab.this);
					break;
				case MainMenuDialog.MAIN_MENU_HELP:
					startActivity(new Intent(MainTab.this, DownloadHelpActivity.class));
					break;
				case MainMenuDialog.MAIN_MENU_EXIT:
					DownloadExitDialog.showDialog(MainTab.this, mExitListener);
					break;
				default:
					break;
			}
			return true;
		}
	};

	private OnMenuListener mFileMenuListener = new OnMenuListener() {
		@Override
		public boolean onClickConfirm(int item) {
			FileExplorerActivity files = (FileExplorerActivity) getLocalActivityManager()
					.getCurrentActivity();
			switch (item) {
				case MainMenuDialog.FILE_MENU_NEW_FOLDER:
					files.doCreateNew();
					break;
				case MainMenuDialog.FILE_MENU_SORT:
					files.doSort();
					break;
				case MainMenuDialog.FILE_MENU_RATING:
					ApplicationUtil.doRating(MainTab.this);
					break;
				case MainMenuDialog.FILE_MENU_REFRESH:
					files.refresh();
					break;
				case MainMenuDialog.FILE_MENU_EXIT:
					DownloadExitDialog.showDialog(MainTab.this, mExitListener);
					break;
				default:
					break;
			}
			return true;
		}
	};

	/** Minimize leaves the downloads running; exit pauses them and ends the screen. */
	private DownloadExitDialog.OnExitDownloadFileListener mExitListener = new DownloadExitDialog.OnExitDownloadFileListener() {
		@Override
		public void onClickConfirm(boolean minimize) {
			if (minimize) {
				moveTaskToBack(true);
			} else {
				DownloadManager.getInstance().pauseAllDownloads();
				finish();
			}
		}
	};

	/**
	 * Adds the confirmed task when the URL and name pass the checks; an existing name gets the
	 * next free one. The task's requests carry the given user agent and cookie (null for none).
	 */
	private class NewTaskListener implements NewTaskDialog.OnNewTaskListener {
		private final String mUserAgent;
		private final String mCookie;

		NewTaskListener(String userAgent, String cookie) {
			mUserAgent = userAgent;
			mCookie = cookie;
		}

		@Override
		public boolean onClickConfirm(String url, String fileName, int fileType, int threadNum,
				String notifyPackage, String notifyAction) {
			String category = FileCategory.getFileCategory(fileType);
			int checkResult = FileUtil.checkFileName(fileName, category);
			if (TextUtils.isEmpty(url)) {
				toastMsg(R.string.url_is_empty);
			} else if (checkResult == FileUtil.NAME_EMPTY) {
				toastMsg(R.string.file_name_error_empty);
			} else if (checkResult == FileUtil.NAME_INVALID) {
				toastMsg(R.string.file_name_invaild);
			} else if (DownloadHandler.checkSDCard(MainTab.this, fileName)) {
				if (checkResult == FileUtil.NAME_EXISTS) {
					fileName = getNextFileName(fileName, category);
				}
				DownloadManager.getInstance().insertDownload(MainTab.this, url, fileName, fileType,
						threadNum, notifyPackage, notifyAction, null, mUserAgent, mCookie, null);
				return true;
			}
			return false;
		}
	}

	private void toastMsg(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	/**
	 * The next free name for one that already stands in the category's folder: "name(1).ext",
	 * "name(2).ext", and so on.
	 */
	public static String getNextFileName(String fileName, String category) {
		File dir = Config.getDownloadDir(category);
		int dot = fileName.lastIndexOf('.');
		String base = dot > 0 ? fileName.substring(0, dot) : fileName;
		String ext = dot > 0 ? fileName.substring(dot) : "";
		String name = fileName;
		for (int i = 1; new File(dir, name).exists(); i++) {
			name = base + "(" + i + ")" + ext;
		}
		return name;
	}
}
