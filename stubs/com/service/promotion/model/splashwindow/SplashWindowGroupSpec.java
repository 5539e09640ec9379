// Plain stand-in for the promotion service SDK: a parsed splash-window group spec, here only
// how often (milliseconds) the service may ask its server.
package com.service.promotion.model.splashwindow;

/** A parsed splash-window group spec. */
public class SplashWindowGroupSpec {
	private final long mRequestFrequency;

	public SplashWindowGroupSpec(long requestFrequency) {
		mRequestFrequency = requestFrequency;
	}

	public long getRequestFrequency() {
		return mRequestFrequency;
	}
}
