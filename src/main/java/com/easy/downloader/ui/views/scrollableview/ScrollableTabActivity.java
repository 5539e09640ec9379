package com.easy.downloader.ui.views.scrollableview;

import android.app.ActivityGroup;

/**
 * An activity whose tabs are activities: its content holds a {@link ScrollableTabHost} with the id
 * {@code android:id/tabhost} (layout {@code scrollableview}), and each tab's activity runs in this
 * group's LocalActivityManager, so that the tab activity's getParent() is this activity.
 */
@SuppressWarnings("deprecation")
public class ScrollableTabActivity extends ActivityGroup {

	public ScrollableTabHost getTabHost() {
		return (ScrollableTabHost) findViewById(android.R.id.tabhost);
	}
}
