/*
 * Tests the Config singleton. setUp clears its static instance and calls init again with this
 * test's application, so each test reads a freshly built Config. One test covers the defaults,
 * setters ignoring out-of-range values, and a second init keeping stored values. The other drives
 * checkShowRateDialog through the launch count and the stored last launch time to see when the
 * rate prompt appears and that rating ends it.
 */
package com.easy.downloader.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	private Config mConfig;

	@Before
	public void setUp() {
		// Clearing the field makes init build a new instance for this application instead of
		// keeping one left by an earlier test.
		ReflectionHelpers.setStaticField(Config.class, "sInstance", null);
		Config.init(RuntimeEnvironment.getApplication());
		mConfig = Config.getInstance();
	}

	@Test
	public void firstLaunchDefaultsAndRanges() {
		assertEquals(Config.NETWORK_TYPE_WIFI, mConfig.getNetworkType());
		assertEquals(3, mConfig.getMaxRunningTask());
		assertEquals(5, mConfig.getRetryNum());
		assertEquals(Config.NOTIFY_RINGS, mConfig.getPrompt());
		assertTrue(mConfig.isFirstTimeRunAPP());

		// Each value here falls outside what its setter accepts: 6 and 0 tasks, 9 retries, network
		// type 2 and prompt 5. The asserts below show that none of them changes the stored value.
		mConfig.setMaxRunningTask(6);
		mConfig.setMaxRunningTask(0);
		mConfig.setRetryNum(9);
		mConfig.setNetworkType(2);
		mConfig.setPrompt(5);
		assertEquals(3, mConfig.getMaxRunningTask());
		assertEquals(5, mConfig.getRetryNum());
		assertEquals(Config.NETWORK_TYPE_WIFI, mConfig.getNetworkType());
		assertEquals(Config.NOTIFY_RINGS, mConfig.getPrompt());
		// 1 is within range, so it is kept, and so is NOT_PROMPT.
		mConfig.setMaxRunningTask(1);
		mConfig.setPrompt(Config.NOTIFY_NO_PROMPT);
		assertEquals(1, mConfig.getMaxRunningTask());
		assertEquals(Config.NOTIFY_NO_PROMPT, mConfig.getPrompt());

		// Defaults are written once: a later start keeps what the user chose.
		ReflectionHelpers.setStaticField(Config.class, "sInstance", null);
		// The second init reads back 1, not the default 3.
		Config.init(RuntimeEnvironment.getApplication());
		assertEquals(1, Config.getInstance().getMaxRunningTask());
	}

	@Test
	public void rateDialogComesOnTheFifthLaunchThenWaitsADay() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Calls 1 to 4 each count as a launch without showing a dialog.
		for (int launch = 1; launch <= 4; launch++) {
			Config.checkShowRateDialog(activity);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		Config.checkShowRateDialog(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.dismiss();

		// Shown once, the prompt waits a day.
		ShadowAlertDialog.reset();
		Config.checkShowRateDialog(activity);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A day later it shows again; rating ends it for good and opens the store page.
		RuntimeEnvironment.getApplication().getSharedPreferences("EasyDownloaderPro", Context.MODE_PRIVATE)
				.edit().putLong("last_launch_time", 0).commit();
		Config.checkShowRateDialog(activity);
		// In this dialog the negative button is the one that rates, as the isRate check shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs any work the click posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mConfig.isRate());
		assertEquals("market://details?id=" + activity.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());
		ShadowAlertDialog.reset();
		RuntimeEnvironment.getApplication().getSharedPreferences("EasyDownloaderPro", Context.MODE_PRIVATE)
				.edit().putLong("last_launch_time", 0).commit();
		// The day wait is satisfied again, yet no prompt appears because the user has already
		// rated.
		Config.checkShowRateDialog(activity);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
