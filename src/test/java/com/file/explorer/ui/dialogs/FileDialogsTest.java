/*
 * Robolectric tests of the file dialogs; each builds a bare Activity, shows a dialog and reads its
 * views through ShadowDialog.getLatestDialog(). The folder test waits on the main looper until the
 * totals appear, the menu test records the which value the item listener receives, and the
 * progress test shows a dialog again after dismissing it.
 */
package com.file.explorer.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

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
public class FileDialogsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void folderDetailsShowTotals() throws Exception {
		File folder = tmp.newFolder("folder");
		new File(folder, "sub/deeper").mkdirs();
		// The two files total 512 + 1024 = 1536 bytes, which is 1536 / 1024 = 1.50 KB, the size
		// checked below.
		Files.write(new File(folder, "a.txt").toPath(), new byte[512]);
		Files.write(new File(folder, "sub/deeper/b.bin").toPath(), new byte[1024]);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();

		new FileDetailsDialog(a, folder).show();
		TextView include = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.detailInclude);
		// Formatted with 2 and 2: the tree holds two files (a.txt, b.bin) and two folders (sub,
		// deeper).
		String expected = a.getString(R.string.include) + "  " + a.getString(R.string.include_details, 2, 2);
		// Polls at most 500 times, 10 ms apart (about 5 s), idling the main looper each round so
		// posted work can update the view; it stops once the text matches.
		for (int i = 0; i < 500 && !expected.equals(include.getText().toString()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(expected, include.getText().toString());
		assertEquals(a.getString(R.string.size) + "  1.50KB",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.detailSize)).getText().toString());
	}

	@Test
	public void longPressMenuReportsDeleteAndUploadApart() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> chosen = new ArrayList<Integer>();
		for (int id : new int[] { R.id.btn_delete, R.id.btn_upload }) {
			// A fresh dialog per id, so each click is made on a newly shown dialog.
			FileDialog dialog = new FileDialog(a, null, null);
			dialog.setOnItemClickListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					chosen.add(which);
				}
			});
			dialog.show();
			dialog.findViewById(id).performClick();
		}
		// Click order is delete, then upload: delete must report ITEM_DELETE and upload must
		// report 6.
		assertEquals(List.of(FileDialog.ITEM_DELETE, 6), chosen);
	}

	@Test
	public void progressDialogShowsAgainAfterDismiss() {
		CopyFileDialog dialog = new CopyFileDialog(Robolectric.buildActivity(Activity.class).setup().get());
		dialog.show();
		// Dismissing first checks that a second show still displays the progress view.
		dialog.dismiss();
		dialog.show();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.progress).isShown());
	}
}
