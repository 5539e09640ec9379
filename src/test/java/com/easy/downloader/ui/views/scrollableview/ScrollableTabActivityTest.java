/*
 * Builds a two-tab ScrollableTabActivity and checks what selecting a tab does. The tab's activity
 * starts inside the group, its window becomes the only content, only its indicator is marked
 * selected, and the child gets the group as parent so dialogs can be opened on it.
 */
package com.easy.downloader.ui.views.scrollableview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.easy.downloader.application.Config;
import com.easy.downloader.ui.activies.help.DownloadHelpActivity;
import com.easy.downloader.ui.activies.settings.DownloadSettingsActivity;
import com.service.promotion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScrollableTabActivityTest {
	/** Two tabs built the way BrowserTabActivity builds its own. */
	public static class Tabs extends ScrollableTabActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.scrollableview);
			ScrollableTabHost host = getTabHost();
			host.addTab(host.newTabSpec("help").setIndicator(View.inflate(this, R.layout.tabitem, null))
					.setContent(new Intent(this, DownloadHelpActivity.class)));
			host.addTab(host.newTabSpec("settings").setIndicator(View.inflate(this, R.layout.tabitem, null))
					.setContent(new Intent(this, DownloadSettingsActivity.class)));
			// Tab 0 is made current in onCreate, so the help activity runs as soon as setup
			// finishes.
			host.setCurrentTab(0);
		}
	}

	@Test
	public void tabsRunTheirActivitiesInTheGroup() {
		// Config is initialised because this test starts the settings tab's activity, and that
		// activity's own test also initialises Config first.
		Config.init(RuntimeEnvironment.getApplication());
		Tabs tabs = Robolectric.buildActivity(Tabs.class).setup().get();
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof DownloadHelpActivity);

		ViewGroup row = (ViewGroup) tabs.findViewById(android.R.id.tabs);
		row.getChildAt(1).performClick();
		assertEquals(1, tabs.getTabHost().getCurrentTab());
		assertTrue(row.getChildAt(1).isSelected());
		assertFalse(row.getChildAt(0).isSelected());
		Activity child = tabs.getLocalActivityManager().getCurrentActivity();
		assertTrue(child instanceof DownloadSettingsActivity);
		ViewGroup content = (ViewGroup) tabs.findViewById(android.R.id.tabcontent);
		// Switching replaces the content rather than stacking it: there is one child, and it is
		// the new activity's decor view.
		assertEquals(1, content.getChildCount());
		assertSame(child.getWindow().getDecorView(), content.getChildAt(0));
		assertSame(tabs, child.getParent());

		// A dialog built on the child's parent context, as a child activity would build one, must
		// show.
		new AlertDialog.Builder(child.getParent()).setMessage("on the group").show();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
