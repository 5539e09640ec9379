package com.easy.downloader.ui.activies;

import com.easy.downloader.application.Config;
import com.easy.downloader.ui.views.scrollableview.ScrollableTabActivity;

import java.io.File;

/**
 * The main screen.
 */
public class MainTab extends ScrollableTabActivity {

	/** A menu reports the position of the chosen item. */
	public interface OnMenuListener {
		boolean onClickConfirm(int item);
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
