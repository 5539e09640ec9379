/*
 * Robolectric tests for DropboxApp. A system property points the cloud side at a temporary folder,
 * so uploads can be checked by comparing two local trees. Each test rebuilds the DropboxApp
 * singleton, signs in when needed, and drives transfers. It then idles the main looper so the
 * AsyncTask callbacks and toasts happen before it checks the results. The helpers keep that order:
 * upload, then poll for the toast, then compare trees.
 */
package com.dropbox.client2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;

import com.dropbox.client2.DropboxAPI;
import com.file.explorer.datastructs.LocalFile;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class DropboxAppTest {
	/**
	 * TemporaryFolder makes fresh folders for each test and deletes them afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File mCloud;
	private File mLocal;
	private Activity mActivity;

	@Before
	public void setUp() throws Exception {
		mCloud = tmp.newFolder("cloud");
		mLocal = tmp.newFolder("local");
		// The property is set before startApp, so the newly built app sees the temporary cloud
		// folder.
		System.setProperty(DropboxAPI.CLOUD_FOLDER_PROPERTY, mCloud.getPath());
		startApp();
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Clearing the property keeps this test's folder from leaking into later tests.
		System.clearProperty(DropboxAPI.CLOUD_FOLDER_PROPERTY);
	}

	/** A new process: DropboxApp is built again from the stored keys. */
	private static void startApp() {
		// Nulling the static field through reflection makes init build a new instance. What the
		// old instance stored, such as keys, is still kept.
		ReflectionHelpers.setStaticField(DropboxApp.class, "sInstance", null);
		DropboxApp.init(RuntimeEnvironment.getApplication());
	}

	private void signIn() {
		// Tests use this pair to become linked, as signInKeysAreStored confirms with isLinked.
		DropboxApp.getInstance().startAuthentication(mActivity);
		DropboxApp.getInstance().resume();
	}

	/** Uploads the files to the top of the cloud folder; returns the message it ends with. */
	private String upload(String... names) throws Exception {
		LocalFile[] files = new LocalFile[names.length];
		for (int i = 0; i < names.length; i++) {
			files[i] = new LocalFile(new File(mLocal, names[i]).getPath());
		}
		DropboxApp.getInstance().copyFileToDropbox(Arrays.asList(files), new DropboxFile(""), true, mActivity);
		// The progress dialog has to be up as soon as the copy starts.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// This polls for up to 500 × 10 ms, about 5 s. Each pass idles the main looper so posted
		// callbacks run, and the loop stops at the first toast.
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// By the time the final toast appears, the dialog must already be dismissed.
		assertFalse(progress.isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Each entry is a path relative to root, with folders ending in "/" and files followed by
	 * "=content". The root itself shows as "/", so an empty folder still counts and a difference
	 * in contents shows up as an unequal set.
	 */
	private static Set<String> tree(File root) throws Exception {
		Set<String> result = new TreeSet<String>();
		try (Stream<Path> paths = Files.walk(root.toPath())) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				result.add(root.toPath().relativize(p) + (Files.isDirectory(p) ? "/" : "=" + new String(Files.readAllBytes(p))));
			}
		}
		return result;
	}

	@Test
	public void uploadsFileAndFolderWithEmptySubfolder() throws Exception {
		Files.write(new File(mLocal, "a.txt").toPath(), "hello".getBytes());
		new File(mLocal, "docs/empty").mkdirs();
		Files.write(new File(mLocal, "docs/b.txt").toPath(), "world".getBytes());
		signIn();

		// Comparing the trees checks the file contents and also the empty docs/empty folder.
		assertEquals(mActivity.getString(R.string.upload_file_success), upload("a.txt", "docs"));
		assertEquals(tree(mLocal), tree(mCloud));
	}

	@Test
	public void refusedUploadReportsError() throws Exception {
		Files.write(new File(mLocal, "a.txt").toPath(), "hello".getBytes());
		// A folder named a.txt already exists in the cloud, so the file of that name cannot be
		// written there.
		new File(mCloud, "a.txt").mkdir();
		signIn();

		// The error names the local absolute path and the cloud path "/a.txt".
		assertEquals(mActivity.getString(R.string.upload_error_message,
				new File(mLocal, "a.txt").getAbsolutePath(), "/a.txt"), upload("a.txt"));
	}

	@Test
	public void signInKeysAreStored() {
		assertFalse(DropboxApp.getInstance().isLinked());
		signIn();
		assertTrue(DropboxApp.getInstance().isLinked());
		// The app is rebuilt after sign-in and must still be linked. After logOut and another
		// rebuild it must not be.
		startApp();
		assertTrue(DropboxApp.getInstance().isLinked());

		DropboxApp.getInstance().logOut();
		startApp();
		assertFalse(DropboxApp.getInstance().isLinked());
	}

	@Test
	public void copyWithoutListenerAndAbortedTransfers() throws Exception {
		Files.write(new File(mLocal, "a.txt").toPath(), "hello".getBytes());
		File up = new File(mLocal, "up.bin");
		File down = new File(mCloud, "down.bin");
		File downCopy = new File(mLocal, "down.bin");
		for (File f : new File[] { up, down }) {
			try (RandomAccessFile big = new RandomAccessFile(f, "rw")) {
				// 64L << 20 is 67,108,864 bytes, so each transfer is still running when the abort
				// comes.
				big.setLength(64L << 20);
			}
		}
		signIn();
		// A copy with a null listener must still write a.txt into the cloud root.
		DropboxClient.getInstance().copyFiles(Collections.singletonList(new File(mLocal, "a.txt")), "", null);

		IDropboxAppService service = DropboxApp.getInstance().getAppService();
		service.uploadFile("/", up, null);
		// Aborting only after the first bytes appear makes sure the transfer had really started.
		waitForBytes(new File(mCloud, "up.bin"));
		service.abortUploadFile();
		service.getFile(new DropboxFile("/down.bin"), downCopy, (IDropboxAppService.OnDownloadFileListener) null);
		waitForBytes(downCopy);
		service.abortDownloadFile();
		CountDownLatch done = new CountDownLatch(1);
		// The latch counts down only after the tasks queued ahead of it on the serial executor
		// have run. The looper is then idled so their main-thread callbacks also run before the
		// checks.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("hello", new String(Files.readAllBytes(new File(mCloud, "a.txt").toPath())));
		// Files that are shorter than their sources show that each abort stopped its transfer
		// partway.
		assertTrue(new File(mCloud, "up.bin").length() < up.length());
		assertTrue(downCopy.length() < down.length());
	}

	private static void waitForBytes(File f) throws InterruptedException {
		// This loops until the file holds at least one byte, checking every millisecond.
		while (f.length() == 0) {
			Thread.sleep(1);
		}
	}
}
