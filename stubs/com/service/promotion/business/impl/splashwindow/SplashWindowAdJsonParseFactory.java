// Plain stand-in for the promotion service SDK: reads a splash-window group spec from its JSON
// text; only the request frequency (milliseconds) is read here.
package com.service.promotion.business.impl.splashwindow;

import com.service.promotion.model.splashwindow.SplashWindowGroupSpec;

import org.json.JSONException;
import org.json.JSONObject;

/** Parses splash-window specs. */
public class SplashWindowAdJsonParseFactory {
	/** The group spec, or null when the text is not a spec. */
	public SplashWindowGroupSpec parseGroupSpec(String content) {
		try {
			return new SplashWindowGroupSpec(new JSONObject(content).getLong("requestFrequency"));
		} catch (JSONException e) {
			return null;
		}
	}
}
