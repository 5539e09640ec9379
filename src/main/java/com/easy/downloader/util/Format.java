package com.easy.downloader.util;

import java.util.Locale;

/**
 * Text forms of sizes, speeds and durations for the download lists and dialogs.
 */
public class Format {

	public static class FileSizeFormateUtil {
		private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB" };

		/**
		 * 512 gives "512B", 1536 gives "1.50KB", 1048576 gives "1.00MB".
		 */
		public static String formateFileSize(long size) {
			if (size < 1024) {
				return size + UNITS[0];
			}
			double value = size;
			int unit = 0;
			while (value >= 1024 && unit < UNITS.length - 1) {
				value /= 1024;
				unit++;
			}
			return String.format(Locale.US, "%.2f%s", value, UNITS[unit]);
		}
	}

	public static class SpeedFormatUtil {
		/**
		 * Bytes per second as "KB/s" below one megabyte per second, else "MB/s".
		 */
		public static String formatSpeed(int bytesPerSecond) {
			if (bytesPerSecond < 1024 * 1024) {
				return String.format(Locale.US, "%.1fKB/s", bytesPerSecond / 1024f);
			}
			return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / (1024f * 1024f));
		}
	}

	public static class TimeFormatter {
		public static class Time {
			private final long mMillis;

			public Time(long millis) {
				mMillis = millis;
			}

			/**
			 * 3725000 ms gives "01:02:05".
			 */
			public String formatHHMMSS() {
				long seconds = mMillis / 1000;
				return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60,
						seconds % 60);
			}
		}
	}
}
