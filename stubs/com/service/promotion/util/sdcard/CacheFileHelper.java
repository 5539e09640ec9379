// Plain stand-in for the promotion service SDK: decodes an image from the app's assets.
package com.service.promotion.util.sdcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Cached and bundled files. */
public class CacheFileHelper {
	/** The decoded asset, or null when it is missing. */
	public static Bitmap readBitmapFromAsset(Context context, String name) {
		try (InputStream in = context.getAssets().open(name)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
