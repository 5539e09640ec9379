// Plain stand-in for the promotion service SDK: the SD card is prepared when Environment says it
// is mounted.
package com.service.promotion.util;

import android.os.Environment;

/** SD card state. */
public class SDCardManager {
	public static boolean isSDCardPrepared() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
