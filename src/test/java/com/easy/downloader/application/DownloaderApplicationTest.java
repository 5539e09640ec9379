/*
 * Checks what application start-up leaves in PSServicesHelper: Robolectric creates the application
 * before the test runs, so the test only reads the results.
 */
package com.easy.downloader.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.easy.downloader.AppState;
import com.service.promotion.R;
import com.service.promotion.service.PSServicesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloaderApplicationTest {
	@After
	public void tearDown() {
		AppState.reset();
	}

	@Test
	public void startTurnsTheNotificationAdOffAndGivesThePromotionIcon() {
		assertFalse(PSServicesHelper.isEnableNotificationAd());
		assertEquals(R.drawable.ic_launcher, PSServicesHelper.getAcrossPromoteNotificationIconResId());
	}
}
