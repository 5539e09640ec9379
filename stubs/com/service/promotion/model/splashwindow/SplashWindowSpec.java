// Plain stand-in for the promotion service SDK: a stored splash-window spec, its JSON text.
package com.service.promotion.model.splashwindow;

/** A stored splash-window spec. */
public class SplashWindowSpec {
	private final String mSpecContent;

	public SplashWindowSpec(String specContent) {
		mSpecContent = specContent;
	}

	public String getSpecContent() {
		return mSpecContent;
	}
}
