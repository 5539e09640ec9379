package com.easy.downloader.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.webkit.DateSorter;

import com.service.promotion.R;

/**
 * Groups the rows by the day of their date column as DateSorter bins it: today, yesterday, the
 * days before, older.
 */
public abstract class DateSortedExpandableListAdapter extends SortedExpandableListAdapter {
	private DateSorter mDateSorter;

	public DateSortedExpandableListAdapter(Context context, Cursor cursor, int dateColumn) {
		super(context, cursor, dateColumn, R.layout.browser_history_list_item, R.id.history_group,
				BrowserHistoryAdapter.GROUP_TYPE);
	}

	@Override
	int getGroupKey(Cursor cursor, int dateColumn) {
		// Made on first use: the base class reads the keys while it is being built.
		if (mDateSorter == null) {
			mDateSorter = new DateSorter(mContext);
		}
		return mDateSorter.getIndex(cursor.getLong(dateColumn));
	}

	@Override
	String getGroupLabel(int key) {
		return mDateSorter.getLabel(key);
	}
}
