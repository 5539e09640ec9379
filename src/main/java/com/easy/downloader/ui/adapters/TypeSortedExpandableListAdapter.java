/*
 * Supplies file-category grouping to the sorted adapter base: each row's key is its category
 * column, clamped into range, and the key indexes a table of label strings.
 */
package com.easy.downloader.ui.adapters;

import android.content.Context;
import android.database.Cursor;

import com.service.promotion.R;

/**
 * Groups the rows by their file category (0 apk to 5 other), each group named by its type.
 */
public abstract class TypeSortedExpandableListAdapter extends SortedExpandableListAdapter {
	/**
	 * Indexed by category number, so the order must follow FileCategory's 0 to 5.
	 */
	private static final int[] TYPE_NAMES = { R.string.type_apk, R.string.type_music,
			R.string.type_videos, R.string.type_pictures, R.string.type_documents, R.string.type_other };

	public TypeSortedExpandableListAdapter(Context context, Cursor cursor, int typeColumn) {
		super(context, cursor, typeColumn, R.layout.download_finished_list_item, R.id.title, null);
	}

	@Override
	int getGroupKey(Cursor cursor, int typeColumn) {
		int type = cursor.getInt(typeColumn);
		// Out-of-range values such as 9 or -1 fall into the last group, 5, so getGroupLabel always
		// indexes inside the table.
		return type >= 0 && type < TYPE_NAMES.length ? type : TYPE_NAMES.length - 1;
	}

	@Override
	String getGroupLabel(int key) {
		return mContext.getString(TYPE_NAMES[key]);
	}
}
