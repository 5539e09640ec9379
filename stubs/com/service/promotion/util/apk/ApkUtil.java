// Plain stand-in for the promotion service SDK: the package name of the given context.
package com.service.promotion.util.apk;

import android.content.Context;

/** Package facts. */
public class ApkUtil {
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
