package com.easy.downloader.ui.activies.browser;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Turns what is typed in the address bar into an address that loads.
 */
public class UrlUtils {
	/** Addresses that already name what to load. */
	private static final Pattern ACCEPTED_URI = Pattern.compile("(?is)((?:https?|file)://|(?:about|javascript|data):).*");

	/**
	 * Lower-cases a scheme typed in capitals and puts back the slashes missing after "http:" or
	 * "https:".
	 */
	public static String fixUrl(String url) {
		int colon = url.indexOf(':');
		if (colon > 0 && url.substring(0, colon).matches("[A-Za-z]+")) {
			url = url.substring(0, colon).toLowerCase(Locale.US) + url.substring(colon);
		}
		if (url.matches("(?s)https?:(?!//).*")) {
			url = url.replaceFirst(":/?", "://");
		}
		return url;
	}

	/**
	 * The address to load for the text: as it is when it names its scheme, with "http://" in
	 * front when it is a web address without one, and null when it is no address.
	 */
	public static String smartUrlFilter(String url) {
		String text = url.trim();
		if (ACCEPTED_URI.matcher(text).matches()) {
			return text;
		}
		if (text.indexOf(' ') < 0 && Patterns.WEB_URL.matcher(text).matches()) {
			return "http://" + text;
		}
		return null;
	}

	/** True for an http or https address with a host, which a task can fetch. */
	public static boolean canDownloadUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		Uri uri = Uri.parse(url.trim());
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& !TextUtils.isEmpty(uri.getHost());
	}
}
