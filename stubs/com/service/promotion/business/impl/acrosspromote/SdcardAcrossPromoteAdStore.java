// Plain stand-in for the promotion service SDK: keeps the "show the new mark" state as a marker
// file on the SD card, so it holds across apps and restarts.
package com.service.promotion.business.impl.acrosspromote;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/** The across-promote state stored on the SD card. */
public class SdcardAcrossPromoteAdStore {
	private static File markFile() {
		return new File(Environment.getExternalStorageDirectory(), ".promotion/new_mark");
	}

	public static boolean isNeedShowNewMark() {
		return markFile().exists();
	}

	public static void setNeedShowNewMarkState(boolean show) {
		File file = markFile();
		if (!show) {
			file.delete();
			return;
		}
		file.getParentFile().mkdirs();
		try {
			file.createNewFile();
		} catch (IOException e) {
			// no SD card to write to: the mark stays hidden
		}
	}
}
