/*
 * Runs the settings screen against Config. Each row opens a dialog that shows the current value,
 * and the choice made there is written to Config and shown on the row. The test walks network
 * type, task limit, retry count, prompt mode and home page in turn, so later rows see the state
 * left by earlier ones.
 */
package com.easy.downloader.ui.activies.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easy.downloader.application.Config;
import com.service.promotion.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadSettingsActivityTest {
	private DownloadSettingsActivity mActivity;

	@Before
	public void setUp() {
		// Config is set up before the activity is built, since the rows and the assertions below
		// read Config.getInstance().
		Config.init(RuntimeEnvironment.getApplication());
		mActivity = Robolectric.buildActivity(DownloadSettingsActivity.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) mActivity.findViewById(id)).getText().toString();
	}

	private Dialog openRow(int rowId) {
		mActivity.findViewById(rowId).performClick();
		// Idling the main looper runs posted work, so the dialog is showing before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void eachRowOpensItsDialogWithTheCurrentValueAndStoresTheChoice() {
		assertEquals("Wi-Fi only", text(R.id.item_settings_network));
		assertEquals("3", text(R.id.item_maxtasks));
		assertEquals("5", text(R.id.item_retry_number));
		assertEquals("Ring", text(R.id.item_prompt_mode));

		Dialog network = openRow(R.id.settings_network_linearlayout);
		network.findViewById(R.id.ly_wap).performClick();
		assertFalse(network.isShowing());
		assertEquals(Config.NETWORK_TYPE_WIFI_2G, Config.getInstance().getNetworkType());
		assertEquals("Wi-Fi and mobile network", text(R.id.item_settings_network));

		Dialog tasks = openRow(R.id.settings_maxtasks_linearlayout);
		SeekBar seek = (SeekBar) tasks.findViewById(R.id.max_tasks);
		// The seek bar's progress counts from zero. The default of 3 tasks therefore sits at 2,
		// and progress 4 means 5 tasks.
		assertEquals(2, seek.getProgress());
		seek.setProgress(4);
		assertEquals("5", ((TextView) tasks.findViewById(R.id.now_task)).getText().toString());
		tasks.findViewById(R.id.ok_button).performClick();
		assertEquals(5, Config.getInstance().getMaxRunningTask());
		assertEquals("5", text(R.id.item_maxtasks));

		// The retry dialog reuses the max_tasks seek bar id. Cancel leaves the stored 5 untouched;
		// only the second pick of progress 1, confirmed with OK, stores 2.
		Dialog retries = openRow(R.id.settings_retrynum_linearlayout);
		((SeekBar) retries.findViewById(R.id.max_tasks)).setProgress(1);
		retries.findViewById(R.id.cancel_button).performClick();
		assertEquals(5, Config.getInstance().getRetryNum());
		retries = openRow(R.id.settings_retrynum_linearlayout);
		((SeekBar) retries.findViewById(R.id.max_tasks)).setProgress(1);
		retries.findViewById(R.id.ok_button).performClick();
		assertEquals("2", text(R.id.item_retry_number));

		openRow(R.id.settings_prompt_linearlayout).findViewById(R.id.ly_mode_2).performClick();
		assertEquals(Config.NOTIFY_RING_VIBRATION, Config.getInstance().getPrompt());
		assertEquals("Ring and vibrate", text(R.id.item_prompt_mode));

		Dialog home = openRow(R.id.settings_homepage_linearlayout);
		EditText address = (EditText) home.findViewById(R.id.home_page);
		assertEquals(Config.DEFAULT_HOME_PAGE, address.getText().toString());
		// An emptied address is stored as an empty string, and the row labels it Blank page.
		address.setText("");
		home.findViewById(R.id.homepage_ok_button).performClick();
		assertEquals("", Config.getInstance().getHomePage());
		assertEquals("Blank page", text(R.id.item_home_page));
	}
}
