/*
 * Exercises the crash path end to end. An uncaught exception on a background thread reaches the
 * default handler, which kills the process and starts an activity. That intent is fed to
 * BaseActivity twice and its dialog is answered each time. The positive answer starts an intent
 * that wraps a send intent carrying the trace. The negative answer starts nothing and kills the
 * process again. Both answers finish the activity.
 */
package com.easy.downloader.crashreport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.easy.downloader.AppState;
import com.service.promotion.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CrashReportingApplicationTest {
	@After
	public void tearDown() {
		// Clears the default uncaught-exception handler so later tests do not route crashes
		// through it.
		Thread.setDefaultUncaughtExceptionHandler(null);
		AppState.reset();
	}

	@Test
	public void crashShowsDialogAndReportMailsTheTrace() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		Thread crashing = new Thread(new Runnable() {
			public void run() {
				throw new IllegalStateException("boom");
			}
		});
		crashing.start();
		// join returns only after the thread's uncaught handler has run, so the kill and the
		// started activity are already recorded.
		crashing.join();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// This recorded intent is reused below to build BaseActivity for both answers.
		Intent crash = shadowOf(app).getNextStartedActivity();

		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, crash).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.crash_report_dialog_title), shadowOf(dialog).getTitle());
		assertEquals(app.getString(R.string.crash_report_dialog_text), shadowOf(dialog).getMessage());
		// The neutral button is hidden, leaving only the report and dismiss choices.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "support@downloader.example" },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Crash report: Easy Downloader Pro v1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith(app.getString(R.string.crash_report_email_text)));
		assertTrue(text.contains("java.lang.IllegalStateException: boom"));
		assertTrue(activity.isFinishing());

		// Clearing the killed list lets the final check prove that the negative path kills again,
		// rather than seeing the first kill.
		ShadowProcess.clearKilledProcesses();
		activity = Robolectric.buildActivity(BaseActivity.class, crash).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
