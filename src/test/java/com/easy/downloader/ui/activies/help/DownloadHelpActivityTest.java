/*
 * Drives the help screen. Its two detail sections start hidden and are toggled by their title
 * rows. The mail link starts a chooser around a send intent addressed to the app's e-mail string,
 * and the twitter_to link opens its address and closes the screen.
 */
package com.easy.downloader.ui.activies.help;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.service.promotion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelpActivityTest {
	@Test
	public void sectionsToggleAndLinksStartTheirIntents() {
		DownloadHelpActivity activity = Robolectric.buildActivity(DownloadHelpActivity.class).setup().get();
		View howTo = activity.findViewById(R.id.how_to_detail_ly);
		View about = activity.findViewById(R.id.about_detail_ly);
		assertEquals(View.GONE, howTo.getVisibility());
		assertEquals(View.GONE, about.getVisibility());

		activity.findViewById(R.id.how_to_title_ly).performClick();
		assertEquals(View.VISIBLE, howTo.getVisibility());
		// A second tap on the same title hides the section again.
		activity.findViewById(R.id.how_to_title_ly).performClick();
		assertEquals(View.GONE, howTo.getVisibility());
		activity.findViewById(R.id.btn_about_ly).performClick();
		assertEquals(View.VISIBLE, about.getVisibility());

		activity.findViewById(R.id.mail_to).performClick();
		// getNextStartedActivity pops started intents in order, so each click is read right after
		// it. The mail link starts a chooser whose EXTRA_INTENT carries the actual send intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { activity.getString(R.string.email_address) },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		activity.findViewById(R.id.twitter_to).performClick();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(activity.getString(R.string.twitter_2easydroid), link.getDataString());
		// Following the link also finishes the help activity.
		assertTrue(activity.isFinishing());
	}
}
