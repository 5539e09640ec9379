/*
 * Fills the child rows of a date-grouped browsing history list with each entry's title and URL.
 * The values are read from the cursor row chosen by moveCursorToChildPosition, and group rows are
 * left to DateSortedExpandableListAdapter.
 */
package com.easy.downloader.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.service.promotion.R;

/**
 * 浏览历史记录的Adapter
 * 
 */
public class BrowserHistoryAdapter extends DateSortedExpandableListAdapter {

	public final static int GROUP_TYPE = 0;
	public final static int CHILD_TYPE = 1;

	private Context mContext;

	public BrowserHistoryAdapter(Context context, Cursor cursor,
			int dateColumnId) {
		super(context, cursor, dateColumnId);
		mContext = context;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = null;
		if (convertView == null) {
			v = View.inflate(mContext, R.layout.browser_history_list_item_childs, null);
		} else {
			v = convertView;
		}
		// When the cursor can't be moved to this child, the view is returned without new text or
		// tag, so a recycled view keeps its old content.
		if (moveCursorToChildPosition(groupPosition, childPosition)) {
			v.setTag(CHILD_TYPE);
			TextView historyTitle = (TextView) v
					.findViewById(R.id.history_title);
			int titleIndex = getColumnIndex("title");
			historyTitle.setText(getString(titleIndex));

			int addressIndex = getColumnIndex("url");
			TextView addressTitle = (TextView) v
					.findViewById(R.id.history_address);
			addressTitle.setText(getString(addressIndex));

		}
		return v;
	}

}
