/*
 * Drives the Files tab of MainTab through key presses, row clicks, long-press menus and the edit
 * bar. It works on a fixture folder under LocalFileService.SDCARD that holds docs/b.txt, a.mp3 and
 * c.txt. Every helper that acts ends by idling the main looper, and AsyncTask work runs inline.
 * Each step's dialogs, toasts and list refresh are therefore in place when the next line reads
 * them.
 */
package com.file.explorer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.DropboxApp;
import com.easy.downloader.AppState;
import com.easy.downloader.ui.activies.MainTab;
import com.easy.downloader.ui.dialog.DownloadExitDialog;
import com.easy.downloader.ui.views.EditView;
import com.file.explorer.LocalFileService;
import com.file.explorer.ui.views.FileView;
import com.service.promotion.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The files tab of the main screen, driven as a user does: rows, keys, menus and the edit bar. */
@RunWith(RobolectricTestRunner.class)
public class LocalFileExplorerActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/** The folder the file manager opens; SDCARD keeps the first test's folder, so all paths come from it. */
	private final File mHome = new File(LocalFileService.SDCARD, "EasyDownloaderPro");
	private MainTab mTab;
	private LocalFileExplorerActivity mFiles;
	private EditView mBar;

	@Before
	public void setUp() throws IOException {
		// Running AsyncTasks on the calling thread makes background work started by a click finish
		// within that click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The folder is deleted and rebuilt, so each test starts from the same three entries.
		LocalFileService.delete(mHome);
		new File(mHome, "docs").mkdirs();
		write("docs/b.txt", "bb");
		write("a.mp3", "a");
		write("c.txt", "ccc");
		mTab = Robolectric.buildActivity(MainTab.class).setup().get();
		// The third tab is the Files tab, and clicking it makes the explorer the group's current
		// activity.
		View filesTab = ((ViewGroup) mTab.findViewById(android.R.id.tabs)).getChildAt(2);
		assertEquals("Files", ((TextView) filesTab).getText().toString());
		filesTab.performClick();
		mFiles = (LocalFileExplorerActivity) mTab.getLocalActivityManager().getCurrentActivity();
		mBar = (EditView) mTab.findViewById(R.id.edit_view);
	}

	@After
	public void tearDown() {
		AppState.reset();
		// The cloud folder property set by the upload test is cleared so it does not carry into
		// other tests.
		System.clearProperty(DropboxAPI.CLOUD_FOLDER_PROPERTY);
	}

	@Test
	public void opensFoldersAndFilesAndClimbsWithBackAndTheUpRow() {
		// Folders are listed before files.
		assertEquals(List.of("docs", "a.mp3", "c.txt"), names());
		open("a.mp3");
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(new File(mHome, "a.mp3")), view.getData());
		assertEquals("audio/mpeg", view.getType());
		// From here on, an intent with no matching activity fails to start, so opening c.txt ends
		// in the toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		open("c.txt");
		assertEquals("No app can open this file.", ShadowToast.getTextOfLatestToast());

		open("docs");
		assertEquals(List.of("b.txt"), names());
		assertEquals(new File(mHome, "docs").getPath(), upText());
		press(KeyEvent.KEYCODE_BACK);
		assertEquals(mHome.getPath(), upText());
		mFiles.findViewById(R.id.up).performClick();
		// The up row climbs one level, here from the home folder to SDCARD itself.
		assertEquals(LocalFileService.SDCARD, upText());
		// No exit dialog is showing before the last BACK, so the one shown after it comes from the
		// main screen.
		assertFalse(dialog() instanceof DownloadExitDialog);
		press(KeyEvent.KEYCODE_BACK); // at the root BACK is the main screen's again
		assertTrue(dialog() instanceof DownloadExitDialog);
	}

	@Test
	public void fileMenuCreatesFoldersSortsRefreshesAndExits() throws IOException {
		press(KeyEvent.KEYCODE_MENU);
		click(dialog(), R.id.file_menu_new_folder);
		Dialog create = dialog();
		EditText name = (EditText) create.findViewById(R.id.inputName);
		// A colon and a blank name are both refused with the same toast.
		for (String wrong : new String[] { "a:b", " " }) {
			name.setText(wrong);
			click(create, R.id.button1);
			assertEquals(mFiles.getString(R.string.wrong_file_name), ShadowToast.getTextOfLatestToast());
		}
		name.setText("docs");
		click(create, R.id.button1);
		// An existing name fails, and the dialog stays open for another try.
		assertEquals(mFiles.getString(R.string.create_directory_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(create.isShowing());
		name.setText("new");
		click(create, R.id.button1);
		assertEquals("Folder created.", ShadowToast.getTextOfLatestToast());
		assertFalse(create.isShowing());
		// The new folder joins the other folders ahead of the files.
		assertEquals(List.of("docs", "new", "a.mp3", "c.txt"), names());

		press(KeyEvent.KEYCODE_MENU);
		click(dialog(), R.id.file_menu_sort);
		ListView sorts = (ListView) ((ViewGroup) dialog().findViewById(R.id.customPanel)).getChildAt(0);
		sorts.performItemClick(null, 1, 0); // by size, largest first
		// c.txt (3 bytes) now comes before a.mp3 (1 byte), while folders stay first.
		assertEquals(List.of("docs", "new", "c.txt", "a.mp3"), names());
		open("docs");
		press(KeyEvent.KEYCODE_BACK);
		// The chosen order survives opening a folder and coming back.
		assertEquals(List.of("docs", "new", "c.txt", "a.mp3"), names());

		write("big.bin", "bigger");
		press(KeyEvent.KEYCODE_MENU);
		click(dialog(), R.id.file_menu_refresh);
		// Refresh picks up the six-byte big.bin and places it first among the files.
		assertEquals(List.of("docs", "new", "big.bin", "c.txt", "a.mp3"), names());
		press(KeyEvent.KEYCODE_MENU);
		click(dialog(), R.id.file_menu_exit);
		assertTrue(dialog() instanceof DownloadExitDialog);
	}

	@Test
	public void longPressMenuRenamesShowsDetailsSharesAndDeletesAfterConfirm() {
		click(longPress("c.txt"), R.id.btn_rename);
		Dialog rename = dialog();
		EditText name = (EditText) rename.findViewById(R.id.inputName);
		assertEquals("c.txt", name.getText().toString());
		name.setText("a.mp3");
		// Renaming onto an existing name fails, and the same dialog is then used for a free name.
		click(rename, R.id.button1);
		assertEquals(mFiles.getString(R.string.rename_file_failed), ShadowToast.getTextOfLatestToast());
		name.setText("d.txt");
		click(rename, R.id.button1);
		assertFalse(rename.isShowing());
		assertEquals(List.of("docs", "a.mp3", "d.txt"), names());

		click(longPress("docs"), R.id.btn_details);
		assertEquals("Contains:  0 folders, 1 files", text(dialog(), R.id.detailInclude));

		click(longPress("a.mp3"), R.id.btn_share);
		// Share starts a chooser whose EXTRA_INTENT is the send intent, carrying the file's type
		// and Uri.
		Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/mpeg", send.getType());
		assertEquals(Uri.fromFile(new File(mHome, "a.mp3")), send.getParcelableExtra(Intent.EXTRA_STREAM));

		click(longPress("docs"), R.id.btn_delete);
		// button2 cancels the delete and button1 confirms it; the folder is removed together with
		// its file.
		click(dialog(), R.id.button2);
		assertTrue(new File(mHome, "docs/b.txt").exists());
		click(longPress("docs"), R.id.btn_delete);
		click(dialog(), R.id.button1);
		assertFalse(new File(mHome, "docs").exists());
		assertEquals(List.of("a.mp3", "d.txt"), names());
	}

	@Test
	public void copyAndCutPasteIntoTheOpenFolderWithoutReplacing() throws IOException {
		click(longPress("a.mp3"), R.id.btn_copy);
		// After a copy, the bar shows its paste layout and hides the edit layout.
		assertBar(View.GONE, View.VISIBLE);
		open("docs");
		// Because AsyncTasks run inline, the copy is done and its progress dialog is closed before
		// paste returns.
		assertEquals("Copying a.mp3", text(paste(), R.id.message));
		assertEquals("Copied.", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("a.mp3", "b.txt"), names());
		assertEquals(View.GONE, mBar.getVisibility());

		press(KeyEvent.KEYCODE_BACK);
		// a.mp3 now exists in docs, so the cut below meets a name already taken there. The root
		// file gets new content to show which copy survives.
		write("a.mp3", "changed");
		click(longPress("a.mp3"), R.id.btn_cut);
		open("docs");
		paste();
		assertEquals(mFiles.getString(R.string.cut_error_message, "a.mp3", new File(mHome, "docs").getPath()),
				ShadowToast.getTextOfLatestToast());
		// Nothing is replaced: the copy in docs keeps its old content, and the source stays where
		// it was.
		assertEquals("a", read("docs/a.mp3"));
		assertEquals("changed", read("a.mp3"));

		press(KeyEvent.KEYCODE_BACK);
		click(longPress("c.txt"), R.id.btn_cut);
		open("docs");
		paste();
		// With no clash, the cut moves c.txt out of the home folder.
		assertEquals("Moved.", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("a.mp3", "b.txt", "c.txt"), names());
		assertFalse(new File(mHome, "c.txt").exists());
	}

	@Test
	public void checkedRowsAreUploadedOrDeletedFromTheEditBar() throws IOException {
		// The cloud folder property points uploads at a temporary folder. Authentication is
		// started and resumed before any upload.
		File cloud = tmp.newFolder("cloud");
		System.setProperty(DropboxAPI.CLOUD_FOLDER_PROPERTY, cloud.getPath());
		DropboxApp.getInstance().startAuthentication(mTab);
		DropboxApp.getInstance().resume();
		check("a.mp3");
		// Checking a row shows the bar's edit layout instead of the paste layout.
		assertBar(View.VISIBLE, View.GONE);
		check("c.txt");
		mBar.findViewById(R.id.upload_view).performClick();
		idle();
		assertEquals(mFiles.getString(R.string.upload_file_success), ShadowToast.getTextOfLatestToast());
		assertEquals("a", read(new File(cloud, "a.mp3")));
		assertEquals("ccc", read(new File(cloud, "c.txt")));
		assertEquals(View.GONE, mBar.getVisibility());

		check("docs");
		// With docs checked too, select all covers every row, so confirming the delete empties
		// both the list and the folder on disk.
		mBar.findViewById(R.id.select_all_view).performClick();
		mBar.findViewById(R.id.delete_view).performClick();
		click(dialog(), R.id.button1);
		assertEquals(List.of(), names());
		assertEquals(List.of(), List.of(mHome.list()));
	}

	private void assertBar(int edit, int paste) {
		assertEquals(View.VISIBLE, mBar.getVisibility());
		assertEquals(edit, mBar.findViewById(R.id.edit_layout).getVisibility());
		assertEquals(paste, mBar.findViewById(R.id.cancel_layout).getVisibility());
	}

	/** Pastes; returns the progress dialog, closed when the work has ended. */
	private Dialog paste() {
		mBar.findViewById(R.id.paste_view).performClick();
		Dialog progress = dialog();
		assertFalse(progress.isShowing());
		return progress;
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		FileAdapter adapter = mFiles.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(adapter.getItem(i).getName());
		}
		return names;
	}

	private int position(String name) {
		// The looper is idled first so a pending list refresh has landed before positions are
		// read.
		idle();
		return names().indexOf(name);
	}

	private void open(String name) {
		mFiles.mListView.performItemClick(null, position(name), 0);
		idle();
	}

	private Dialog longPress(String name) {
		int position = position(name);
		// The row view is built from the adapter and handed to the long-click listener directly,
		// as the list would do. The menu it opens is returned.
		View row = mFiles.getAdapter().getView(position, null, mFiles.mListView);
		mFiles.mListView.getOnItemLongClickListener().onItemLongClick(mFiles.mListView, row, position, 0);
		return dialog();
	}

	/** Checks the row's box as a tap on it does. */
	private void check(String name) {
		int position = position(name);
		((FileView) mFiles.getAdapter().getView(position, null, mFiles.mListView)).getCheckBox().performClick();
	}

	private String upText() {
		return ((TextView) mFiles.findViewById(R.id.up)).getText().toString();
	}

	/** A press as it arrives from the window. */
	private void press(int keyCode) {
		// Both halves of the press go to MainTab's window, the route a hardware key takes, and the
		// looper is idled after them.
		View decor = mTab.getWindow().getDecorView();
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	private void write(String path, String content) throws IOException {
		Files.write(new File(mHome, path).toPath(), content.getBytes());
	}

	private String read(String path) throws IOException {
		return read(new File(mHome, path));
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()));
	}

	private static Dialog dialog() {
		// Idling first lets a dialog posted by the last action show before the latest one is
		// fetched.
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
