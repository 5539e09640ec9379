/*
 * Lists finished downloads in an expandable list, showing each file's title, formatted size and
 * last-modified date, with typeColumnId passed to TypeSortedExpandableListAdapter for the
 * grouping. Each row is read by moving the parent adapter's cursor to a child position, and
 * getDownloadInfo copies that same row into a DownloadInfo for callers. refreshData reloads the
 * finished-file cursor from DownloadManager on a background thread and swaps it in on the UI
 * thread.
 */
package com.easy.downloader.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easy.downloader.downloads.DownloadInfo;
import com.easy.downloader.downloads.DownloadManager;
import com.easy.downloader.util.Format;
import com.service.promotion.R;

/**
 * 下载完成的Adapter
 * 
 */
public class DownloadFinishedAdpater extends TypeSortedExpandableListAdapter {

    private Context mContext;

    public DownloadFinishedAdpater(Context context, Cursor cursor, int typeColumnId) {
        super(context, cursor, typeColumnId);
        mContext = context;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = View.inflate(mContext, R.layout.download_finished_list_item_childs, null);
        }
        // Every cell read below comes from the row this call positions the cursor on; if the move
        // fails, the view keeps whatever text it already had.
        if (this.moveCursorToChildPosition(groupPosition, childPosition)) {
            TextView tv = (TextView)v.findViewById(R.id.child);
            int titleColumnId = this.getColumnIndex("title");
            String name = this.getString(titleColumnId);
            tv.setText(name);


            TextView sizeTextView = (TextView)v.findViewById(R.id.file_size);
            int sizeColumnId = getColumnIndex("total_size");
            sizeTextView.setText(Format.FileSizeFormateUtil.formateFileSize(getLong(sizeColumnId)));

            
            TextView dateTextView = (TextView)v.findViewById(R.id.file_date);
            int dateColumnId = getColumnIndex("last_modified_timestamp");
            // The timestamp is treated as milliseconds since the epoch and shown as a numeric date
            // with no time of day.
            long date = getLong(dateColumnId);
            dateTextView.setText(DateUtils.formatDateTime(v.getContext(), date,
                    DateUtils.FORMAT_NUMERIC_DATE));
        }
        return v;
    }

    @Override
    void refreshData() {    
        // Each call starts a new task, so the cursor is queried off the main thread and
        // changeCursor runs in onPostExecute on the UI thread.
        new RefreshList().execute();
    }
    
    /**
     * 获取指定位置的DownloadInfo
     * @param groupPosition group的index
     * @param childPosition child的index
     */
    public DownloadInfo getDownloadInfo(int groupPosition, int childPosition) {
        DownloadInfo info = null;
        // Null means the two positions don't name an existing child row.
        if (!moveCursorToChildPosition(groupPosition, childPosition)) {
            return null;
        }

        info = new DownloadInfo();
        // Get index for id
        int mIdColumnId = getColumnIndex("_id");
        info.mId = getLong(mIdColumnId);

        // uri
        info.mUri = getString(getColumnIndex("uri"));

        // Unlike _id, uri and title, which use getColumnIndex, these columns use
        // getColumnIndexOrThrow and fail with IllegalArgumentException if the cursor lacks them.
        int mFileNameColumnId = getColumnIndexOrThrow("local_filename");
        info.mFileName = getString(mFileNameColumnId);
        
        int mMediaTypeColumnId = getColumnIndexOrThrow("media_type");
        info.mMimeType = getString(mMediaTypeColumnId);
        int mTotalBytesColumnId = getColumnIndexOrThrow("total_size");
        info.mTotalBytes = getLong(mTotalBytesColumnId);
        int mFileCategoryColumnId = getColumnIndexOrThrow("file_category");
        info.mFileCategory = getInt(mFileCategoryColumnId);
        int mStatusColumnId = getColumnIndexOrThrow("status");
        info.mStatus = getInt(mStatusColumnId);
        int mDateColumnId = getColumnIndexOrThrow("last_modified_timestamp");
        info.mLastMod = getLong(mDateColumnId);

        info.mTitle = getString(getColumnIndex("title"));
        return info;
    }
    
    private class RefreshList extends AsyncTask<Void, Void, Cursor> {

        @Override
        protected Cursor doInBackground(Void... params) {
            return DownloadManager.getInstance().getFinishedFileCursor();
        }

        @Override
        protected void onPostExecute(Cursor result) {
            changeCursor(result);
        }
        
    }
}
