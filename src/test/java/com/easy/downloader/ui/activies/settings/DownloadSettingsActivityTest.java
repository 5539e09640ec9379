package com.easy.downloader.ui.activies.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.easy.downloader.application.Config;
import com.service.promotion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadSettingsActivityTest {
	@Test
	public void showsValues() {
		Config.init(RuntimeEnvironment.getApplication());
		DownloadSettingsActivity a = Robolectric.buildActivity(DownloadSettingsActivity.class).setup().get();
		assertEquals("3", ((TextView) a.findViewById(R.id.item_maxtasks)).getText().toString());
	}
}
