/*
 * Converts dp to pixels, rounding to the nearest whole number.
 */
package com.file.explorer.util;

import android.content.res.Resources;

public class DisplayManager {
	public static int dipToPixel(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
