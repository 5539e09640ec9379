// Plain stand-in for the maker's plug-in platform: the app only calls init, and there is no
// platform here to start, so init does nothing.
package com.easy.platform;

import android.content.Context;

/** Entry point of the plug-in platform. */
public class EasyPluginCenter {
	public static void init(Context context) {
	}
}
