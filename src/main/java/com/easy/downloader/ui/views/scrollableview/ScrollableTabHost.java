package com.easy.downloader.ui.views.scrollableview;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab host whose indicators sit in a row that scrolls sideways ({@code android:id/tabs}) above
 * the content frame ({@code android:id/tabcontent}). A tab's content is an activity, started by
 * the LocalActivityManager of the {@link ScrollableTabActivity} that holds this view.
 */
@SuppressWarnings("deprecation")
public class ScrollableTabHost extends LinearLayout {
	private final List<TabSpec> mTabSpecs = new ArrayList<TabSpec>();
	private int mCurrentTab = -1;

	public ScrollableTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabSpec newTabSpec(String tag) {
		return new TabSpec(tag);
	}

	/** Adds the tab's indicator to the row; clicking it selects the tab. */
	public void addTab(TabSpec tabSpec) {
		final int index = mTabSpecs.size();
		mTabSpecs.add(tabSpec);
		tabSpec.mIndicator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentTab(index);
			}
		});
		((ViewGroup) findViewById(android.R.id.tabs)).addView(tabSpec.mIndicator);
	}

	public int getCurrentTab() {
		return mCurrentTab;
	}

	/** Marks the tab's indicator selected and shows its activity in the content frame. */
	public void setCurrentTab(int index) {
		if (index == mCurrentTab) {
			return;
		}
		if (mCurrentTab >= 0) {
			mTabSpecs.get(mCurrentTab).mIndicator.setSelected(false);
		}
		mCurrentTab = index;
		TabSpec spec = mTabSpecs.get(index);
		spec.mIndicator.setSelected(true);
		View content = ((ActivityGroup) getContext()).getLocalActivityManager()
				.startActivity(spec.mTag, spec.mIntent).getDecorView();
		FrameLayout frame = (FrameLayout) findViewById(android.R.id.tabcontent);
		frame.removeAllViews();
		frame.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		content.requestFocus();
	}

	/** A tab: its tag, its indicator view and the intent of its activity. */
	public class TabSpec {
		private final String mTag;
		private View mIndicator;
		private Intent mIntent;

		private TabSpec(String tag) {
			mTag = tag;
		}

		public TabSpec setIndicator(View view) {
			mIndicator = view;
			return this;
		}

		public TabSpec setContent(Intent intent) {
			mIntent = intent;
			return this;
		}
	}
}
