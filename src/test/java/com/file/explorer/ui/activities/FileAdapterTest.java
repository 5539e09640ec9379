/*
 * Builds a FileAdapter over a sorted folder holding one PDF and one subfolder. It checks a row's
 * title and icon, the check box hidden in mode 2 and shown in mode 1, and selection through the
 * box and through selectAllItems.
 */
package com.file.explorer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.file.explorer.FileService;
import com.file.explorer.datastructs.LocalFile;
import com.file.explorer.ui.views.FileIconManager;
import com.file.explorer.ui.views.FileView;
import com.service.promotion.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileAdapterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void rowsShowKindAndSelectInMultiSelectMode() throws Exception {
		tmp.newFile("a.pdf");
		tmp.newFolder("b");
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FileIconManager.init(a);
		List<LocalFile> files = new LocalFile(tmp.getRoot().getPath()).listFileObjects();
		FileService.sortBy(files);
		FileAdapter adapter = new FileAdapter(a, files);
		ListView list = new ListView(a);

		// sortBy puts the folder first, so position 1 is a.pdf.
		FileView row = (FileView) adapter.getView(1, null, list);
		assertEquals("a.pdf", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(R.drawable.ic_pdf_main_nomal,
				shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		adapter.setMode(2);
		// The existing row is passed back as convertView, so the same view is rebound for each
		// mode.
		assertEquals(View.GONE, ((FileView) adapter.getView(1, row, list)).getCheckBox().getVisibility());

		adapter.setMode(1);
		row = (FileView) adapter.getView(1, row, list);
		assertEquals(View.VISIBLE, row.getCheckBox().getVisibility());
		row.getCheckBox().performClick();
		assertEquals(List.of(new File(tmp.getRoot(), "a.pdf")), adapter.getSelectedFiles());
		// Only a.pdf is checked, so not all rows count as selected until selectAllItems runs.
		assertFalse(adapter.isSelecteAll());
		adapter.selectAllItems();
		assertTrue(adapter.isSelecteAll());
	}
}
