package com.easy.downloader.ui.adapters;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * An expandable list over one cursor whose rows are grouped by a key read from one column; groups
 * come in ascending key order and keep the cursor's order inside. The subclasses say how a row's
 * key is read and how a group is labelled. The list follows its cursor: a change of the cursor's
 * data calls refreshData(), and a requery or a new cursor rebuilds the groups.
 */
abstract class SortedExpandableListAdapter extends BaseExpandableListAdapter {
	final Context mContext;
	private final int mKeyColumn;
	private final int mGroupLayout;
	private final int mGroupTextId;
	private final Object mGroupTag;
	private Cursor mCursor;
	private final List<Integer> mKeys = new ArrayList<Integer>();
	private final List<List<Integer>> mRows = new ArrayList<List<Integer>>();

	private final ContentObserver mChangeObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			refreshData();
		}
	};

	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			buildGroups();
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			buildGroups();
			notifyDataSetInvalidated();
		}
	};

	SortedExpandableListAdapter(Context context, Cursor cursor, int keyColumn, int groupLayout,
			int groupTextId, Object groupTag) {
		mContext = context;
		mKeyColumn = keyColumn;
		mGroupLayout = groupLayout;
		mGroupTextId = groupTextId;
		mGroupTag = groupTag;
		changeCursor(cursor);
	}

	/** The group key of the row the cursor is on. */
	abstract int getGroupKey(Cursor cursor, int keyColumn);

	abstract String getGroupLabel(int key);

	/** Called when the cursor's data changes; reads the rows again. */
	@SuppressWarnings("deprecation")
	void refreshData() {
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.requery();
		}
	}

	/** Puts a new cursor in place and closes the old one. */
	public void changeCursor(Cursor cursor) {
		if (cursor == mCursor) {
			return;
		}
		if (mCursor != null) {
			mCursor.unregisterContentObserver(mChangeObserver);
			mCursor.unregisterDataSetObserver(mDataSetObserver);
			mCursor.close();
		}
		mCursor = cursor;
		if (cursor != null) {
			cursor.registerContentObserver(mChangeObserver);
			cursor.registerDataSetObserver(mDataSetObserver);
		}
		buildGroups();
		notifyDataSetChanged();
	}

	private void buildGroups() {
		TreeMap<Integer, List<Integer>> groups = new TreeMap<Integer, List<Integer>>();
		if (mCursor != null && !mCursor.isClosed() && mCursor.moveToFirst()) {
			do {
				int key = getGroupKey(mCursor, mKeyColumn);
				List<Integer> rows = groups.get(key);
				if (rows == null) {
					rows = new ArrayList<Integer>();
					groups.put(key, rows);
				}
				rows.add(mCursor.getPosition());
			} while (mCursor.moveToNext());
		}
		mKeys.clear();
		mKeys.addAll(groups.keySet());
		mRows.clear();
		mRows.addAll(groups.values());
	}

	public boolean moveCursorToChildPosition(int groupPosition, int childPosition) {
		if (mCursor == null || mCursor.isClosed() || groupPosition >= mRows.size()
				|| childPosition >= mRows.get(groupPosition).size()) {
			return false;
		}
		return mCursor.moveToPosition(mRows.get(groupPosition).get(childPosition));
	}

	public int getColumnIndex(String column) {
		return mCursor.getColumnIndex(column);
	}

	public int getColumnIndexOrThrow(String column) {
		return mCursor.getColumnIndexOrThrow(column);
	}

	public String getString(int column) {
		return mCursor.getString(column);
	}

	public long getLong(int column) {
		return mCursor.getLong(column);
	}

	public int getInt(int column) {
		return mCursor.getInt(column);
	}

	@Override
	public int getGroupCount() {
		return mKeys.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mRows.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupLabel(mKeys.get(groupPosition));
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return moveCursorToChildPosition(groupPosition, childPosition) ? mCursor : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return mKeys.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return moveCursorToChildPosition(groupPosition, childPosition) ? mCursor.getLong(0) : 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		View v = convertView != null ? convertView : View.inflate(mContext, mGroupLayout, null);
		v.setTag(mGroupTag);
		((TextView) v.findViewById(mGroupTextId)).setText(getGroupLabel(mKeys.get(groupPosition))
				+ " (" + getChildrenCount(groupPosition) + ")");
		return v;
	}
}
