/*
 * Starts and ends Flurry analytics sessions for a given Context, passing the fixed API key when a
 * session starts.
 */
package com.easy.downloader.ads;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class Flurry {
    private static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    public static void onStartSession(Context context) {
        FlurryAgent.onStartSession(context, FLURRY_API_KEY);
    }

    public static void onEndSession(Context context) {
        FlurryAgent.onEndSession(context);
    }
}
