// Plain stand-in for the promotion service SDK: the top-apps web page screen. There is no
// promotion server here, so it closes at once.
package com.service.promotion.ui.topapp;

import android.app.Activity;
import android.os.Bundle;

/** Top-apps screen. */
public class TopAppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
