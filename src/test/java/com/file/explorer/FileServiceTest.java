/*
 * Exercises the file manager's list sorting through SortDialog, and its clipboard copy, cut and
 * paste through LocalFileService, on files made in a temporary folder.
 */
package com.file.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.file.explorer.datastructs.ClipBoard;
import com.file.explorer.datastructs.IFileObject;
import com.file.explorer.datastructs.LocalFile;
import com.file.explorer.ui.activities.FileAdapter;
import com.file.explorer.ui.dialogs.SortDialog;
import com.service.promotion.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileServiceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A negative byte count makes a directory; otherwise the file holds that many zero bytes. The
	 * modification time is set last, so the write does not change it.
	 */
	private File make(String name, int bytes, long modified) throws Exception {
		File f = new File(tmp.getRoot(), name);
		if (bytes < 0) {
			f.mkdir();
		} else {
			Files.write(f.toPath(), new byte[bytes]);
		}
		f.setLastModified(modified);
		return f;
	}

	@Test
	public void sortDialogSortsByEachMode() throws Exception {
		make("b_dir", -1, 2000000);
		make("A_dir", -1, 1000000);
		make("c.txt", 30, 2000000);
		make("a.zip", 10, 3000000);
		make("B.mp3", 20, 1000000);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		final FileAdapter adapter = new FileAdapter(a, new LocalFile(tmp.getRoot().getPath()).listFileObjects());
		// Folders come first in every mode. The four orders are by name ignoring case, by size
		// largest first (30, 20, 10), by modification time newest first (b_dir at 2000000 before
		// A_dir at 1000000), and by extension (mp3, txt, zip).
		String[] expected = { "A_dir b_dir a.zip B.mp3 c.txt", "A_dir b_dir c.txt B.mp3 a.zip",
				"b_dir A_dir a.zip c.txt B.mp3", "A_dir b_dir B.mp3 c.txt a.zip" };
		String[] modes = a.getResources().getStringArray(R.array.sort_arrary);
		// There must be exactly one expected order for each sort mode listed in the resources.
		assertEquals(expected.length, modes.length);
		for (int mode = 0; mode < modes.length; mode++) {
			// As the file manager does: the chosen position sorts its adapter.
			new SortDialog(a, modes, new SortDialog.OnSortOrderClickListener() {
				@Override
				public void onSortOrderClick(SortDialog dialog, String itemText, int which) {
					adapter.refreshBySort(which);
				}
			}).show();
			// The dialog's list is the first child of its customPanel. Clicking row mode hands
			// that position to the listener as which.
			ListView list = (ListView) ((FrameLayout) ShadowDialog.getLatestDialog().findViewById(R.id.customPanel)).getChildAt(0);
			list.performItemClick(null, mode, mode);
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < adapter.getCount(); i++) {
				names.add(adapter.getItem(i).getName());
			}
			assertEquals(expected[mode], String.join(" ", names));
		}
	}

	@Test
	public void clipBoardCopyKeepsSourcesAndCutMovesThem() throws Exception {
		File dest = tmp.newFolder("dest");
		File folder = make("folder", -1, 0);
		Files.write(new File(folder, "in.txt").toPath(), "x".getBytes());
		File cutFile = make("cut.txt", 3, 0);
		ClipBoard clip = ClipBoard.getClipBoard();

		// Copying a folder copies its content and leaves the source in place.
		clip.setCopyCutState(ClipBoard.CopyCutDistinguisher.COPY);
		clip.addFiles(List.of(new LocalFile(folder.getPath())));
		paste(clip, dest);
		assertTrue(new File(folder, "in.txt").exists());
		assertEquals("x", new String(Files.readAllBytes(new File(dest, "folder/in.txt").toPath())));

		clip.setCopyCutState(ClipBoard.CopyCutDistinguisher.CUT);
		clip.addFiles(List.of(new LocalFile(cutFile.getPath())));
		// After the first paste, the clipboard holds only the cut file and not the folder copied
		// before.
		assertEquals(List.of(new LocalFile(cutFile.getPath())), clip.getFiles());
		paste(clip, dest);
		assertFalse(cutFile.exists());
		assertTrue(new File(dest, "cut.txt").isFile());

		// delete removes a folder that still has content in it, here folder/in.txt and cut.txt.
		assertTrue(LocalFileService.delete(dest));
		assertFalse(dest.exists());
	}

	/** What the file manager's paste does with the clipboard. */
	private static void paste(ClipBoard clip, File dir) {
		// Each clipboard entry is a LocalFile and is cast to File for LocalFileService. Every copy
		// or move must report success.
		for (IFileObject f : clip.getFiles()) {
			assertTrue(clip.isCopy() ? LocalFileService.copy((File) f, dir) : LocalFileService.move((File) f, dir));
		}
	}
}
