package com.file.explorer.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormateUtil {
	/**
	 * A modification time as "yyyy-MM-dd HH:mm:ss" in the device's time zone.
	 */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
	}
}
