// Plain stand-in for the promotion service SDK: dates and durations as text.
package com.service.promotion.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting. */
public class DateUtil {
	/** Today as yyyy-MM-dd. */
	public static String getCurrentDateAsString2() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	public static String getDateAsString(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
	}

	/** A duration as hours:minutes:seconds. */
	public static String getMillisecondAsString(long millis) {
		long seconds = millis / 1000;
		return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
