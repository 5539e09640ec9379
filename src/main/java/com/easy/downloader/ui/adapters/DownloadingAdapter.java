/*
 * Shows downloads that are not yet finished as DownloadingItem rows, each with a title, progress
 * bar, bytes done over total, a status icon, and, for running downloads, a speed and a remaining
 * time. Column indices are looked up once in the constructor and then read from mCursor, which has
 * to be the same cursor the framework positions before calling bindView. When the content changes,
 * a background query with a status filter replaces the cursor, and getDownloadInfo copies one row
 * into a DownloadInfo.
 */
package com.easy.downloader.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.easy.downloader.downloads.DownloadInfo;
import com.easy.downloader.downloads.DownloadManager;
import com.easy.downloader.downloads.Downloads;
import com.easy.downloader.ui.views.DownloadingItem;
import com.easy.downloader.util.Format;
import com.service.promotion.R;

public class DownloadingAdapter extends CursorAdapter {
    private Context mContext;
    private Cursor mCursor;
    private Resources mResources;
    
    /**
     * These indices come from the first cursor and are reused after every refresh, so each
     * replacement cursor must keep the same column layout.
     */
    private final int mIdColumnId;
    private final int mTitleColumnId;
    private final int mStatusColumnId;
    private final int mReasonColumnId;
    private final int mEtagColumnId;
    private final int mCurrentBytesColumnId;
    private final int mTotalBytesColumnId;
    private final int mMediaTypeColumnId;
    private final int mDateColumnId;
    private final int mFileNameColumnId;
    private final int mFileCategoryColumnId;
    private final int mUriColumnId;
    private final int mDownloadSizeColumnId;
    private final int mDownloadTimeColumnId;
 
    
    /**
     * 72 hours in milliseconds (259,200,000); remaining-time estimates longer than this are left
     * blank.
     */
    private static final long MAX_TIME = 1000 * 60 * 60 * 72L;

    public DownloadingAdapter(Context context, Cursor c) {
        // With autoRequery false, CursorAdapter registers a content observer that calls
        // onContentChanged instead of requerying, and this class overrides that method.
        super(context, c, false);
        mContext = context;
        mCursor = c;
        mResources = mContext.getResources();
        
        mIdColumnId = c.getColumnIndexOrThrow("_id");
        mTitleColumnId = c.getColumnIndexOrThrow("title");
        mStatusColumnId = c.getColumnIndexOrThrow("status");
        mReasonColumnId = c.getColumnIndexOrThrow("reason");
        mEtagColumnId = c.getColumnIndexOrThrow("etag");
        mCurrentBytesColumnId =
            c.getColumnIndexOrThrow("bytes_so_far");
        mTotalBytesColumnId = c.getColumnIndexOrThrow("total_size");
        mMediaTypeColumnId = c.getColumnIndexOrThrow("media_type");
        mDateColumnId = c.getColumnIndexOrThrow("last_modified_timestamp");
        mFileNameColumnId = c.getColumnIndexOrThrow("local_filename");
        mFileCategoryColumnId = c.getColumnIndexOrThrow("file_category");
        mUriColumnId = c.getColumnIndex("uri");
        mDownloadSizeColumnId = mCursor.getColumnIndexOrThrow("download_size");
        mDownloadTimeColumnId = mCursor.getColumnIndexOrThrow("download_time");
    }
    
    @Override
    protected void onContentChanged() {
        // Each change starts a fresh query task rather than requerying the existing cursor.
        new RefreshList().execute();
    }

    public View newView() {
        return new DownloadingItem(mContext);
    }
    
    /**
     * The position argument is unused; the row comes from mCursor, which CursorAdapter has already
     * moved to the item being bound.
     */
    public void bindView(View convertView, int position) {

        // Update the progress meter
        DownloadingItem view = (DownloadingItem)convertView;

        long id = mCursor.getLong(mIdColumnId);

        // Set the title
        String title = mCursor.getString(mTitleColumnId);
        if (title.length() == 0 ) {
            title = mResources.getString(R.string.missing_title);
        }
        view.setTitle(title);

        // Set the current and total bytes for this download.
        long currentBytes = mCursor.getLong(mCurrentBytesColumnId);
        long totalBytes = mCursor.getLong(mTotalBytesColumnId);
        int progress = 0;
        // Without a known total, the bar stays at 0 and no byte text is shown, which also avoids
        // dividing by zero. Example: 250 of 1000 bytes gives (250 * 100) / 1000 = 25.
        if (totalBytes > 0) {
            progress = (int)((currentBytes * 100) / totalBytes);
            String progressText = Format.FileSizeFormateUtil.formateFileSize(currentBytes) + "/"
                + Format.FileSizeFormateUtil.formateFileSize(totalBytes);
            
            view.setDownloadingText(progressText);
        } else {
            // TODO:此处需要吧准备下载的总大小设置为什么值得考虑一下
            view.setDownloadingText("");
        }

        view.setProgress(progress);

        // getIconId throws IllegalStateException for any status other than waiting, running,
        // paused or failed, so the refresh filter has to keep every other status out of the
        // cursor.
        int iconId = getIconId();
        view.setDownloadIcon(iconId);
        view.getDownloadIcon().setTag(id);
        
  
        //剩余下载时间的计算
        int status = mCursor.getInt(mStatusColumnId);
        makeTimeOrSpeedText(view, totalBytes, currentBytes, status);
    }

    /**
     * 计算下载的时间
     * 计算方法：数据库中记录了下载时间，也记录了下载的大小，以毫秒为单位
     * 下载时间=下载的时间总和/下载文件总和*剩余文件的大小
     * 
     * @param view 要设置文本的item
     * @param totalBytes 文件的总大小
     * @param currentBytes 下载已经下载的大小
     * @param status 下载文件的状态
     */
    private void makeTimeOrSpeedText(DownloadingItem view, long totalBytes, long currentBytes, int status) {
        // Only running downloads show a speed and a remaining time; every other status blanks both
        // fields with a single space.
        switch (status) {
            case Downloads.Impl.STATUS_RUNNING:
                //正在下载
                int downloadSize = mCursor.getInt(mDownloadSizeColumnId);
                int downloadTime = mCursor.getInt(mDownloadTimeColumnId);
                //下载时间无效时按1500ms估算
                downloadTime = downloadTime >0 ? downloadTime: 1500;
                // A zero size would divide by zero in both formulas below, so this first sample
                // shows a placeholder speed instead.
                if (downloadSize <= 0) {
                   //这是刚开始下载，速度未出来，暂定为0
                   view.setSpeedText("0KB/s"); 
                   view.setDownloadTime(" ");
                } else {
                    
                    //将时间换算成1s = 1000ms
                    float time = downloadTime /1000.0f;
                    // Example: downloadSize 300000 bytes over downloadTime 1500 ms gives time 1.5
                    // s and a speed of 200000 B/s.
                    int speed = (int) (downloadSize / time);
                    //设置下载速度文本,，单位是B/s
                    view.setSpeedText(Format.SpeedFormatUtil.formatSpeed(speed));
                    
                    long data = totalBytes - currentBytes;
                    // The remaining milliseconds scale the sampled time by bytes left over bytes
                    // sampled; with 600000 bytes left and the sample above, 1500 * 600000 / 300000
                    // = 3000 ms.
                    long remainingTime = (long) ((float) (downloadTime * data) / downloadSize);
                    // A negative result arises when currentBytes is larger than totalBytes.
                    if (remainingTime < 0 || remainingTime > MAX_TIME) {
                        //剩余时间超出范围时不显示
                        view.setDownloadTime(" ");
                    } else {
                        view.setDownloadTime(new Format.TimeFormatter.Time(remainingTime).formatHHMMSS());
                    }
                }
                break;
            default:
                view.setSpeedText(" ");
                view.setDownloadTime(" ");
                break;
        }
    }
    
    private int getIconId() {
        int iconId;
        switch (mCursor.getInt(mStatusColumnId)) {
            case Downloads.Impl.STATUS_WAITING:
                iconId = R.drawable.ic_status_waiting;
                break;

            case Downloads.Impl.STATUS_RUNNING:
                iconId = R.drawable.ic_status_running;
                break;

            case Downloads.Impl.STATUS_PAUSED:
                iconId = R.drawable.ic_status_paused;
                break;

            case Downloads.Impl.STATUS_FAILED:
                iconId = R.drawable.ic_status_error;
                break;

            default:
                throw new IllegalStateException(
                        "Unknown status: " + mCursor.getInt(mStatusColumnId));
        }
        return iconId;
    }    
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // 返回一个新创建的DownloadingItem
        return newView();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Passes the cursor's current position, which the two-argument bindView ignores in favour
        // of mCursor.
        bindView(view, cursor.getPosition());
    }
    
    /**
     * 获取指定位置的DownloadInfo
     * @param position item所在的位置
     */
    public DownloadInfo getDownloadInfo(int position) {
  
        // CursorAdapter.getItem moves the adapter's cursor to position and returns it, so this
        // call also repositions mCursor.
        Cursor cursor = (Cursor) this.getItem(position);
        DownloadInfo info = new DownloadInfo();
        info.mId = cursor.getLong(mIdColumnId);
        info.mETag = cursor.getString(mEtagColumnId);
        info.mFileName = cursor.getString(mFileNameColumnId);
        info.mMimeType = cursor.getString(mMediaTypeColumnId);
        info.mStatus = cursor.getInt(mStatusColumnId);
        info.mTotalBytes = cursor.getLong(mTotalBytesColumnId);
        info.mCurrentBytes = cursor.getLong(mCurrentBytesColumnId);
        info.mFileCategory = cursor.getInt(mFileCategoryColumnId);
        info.mLastMod = cursor.getLong(mDateColumnId);
        // uri was looked up with getColumnIndex, unlike the other columns, so the constructor
        // accepts a cursor that lacks it.
        info.mUri = cursor.getString(mUriColumnId);
        info.mTitle = cursor.getString(mTitleColumnId);
        info.mErrorReason = (int)cursor.getLong(mReasonColumnId);
        return info;
    }
    
    private class RefreshList extends AsyncTask<Void, Void, Cursor> {

        @Override
        protected Cursor doInBackground(Void... params) {
            // Newest downloads come first, ordered by descending _id.
            final DownloadManager.Query baseQuery = new DownloadManager.Query();
            baseQuery.orderBy("_id", DownloadManager.Query.ORDER_DESCENDING);
            // 状态 1 | 2 | 4 | 16
            baseQuery.setFilterByStatus(23);
            return DownloadManager.getInstance().query(baseQuery);
        }

        @Override
        protected void onPostExecute(Cursor result) {
            // changeCursor swaps the adapter's own cursor, and mCursor is then pointed at the
            // result so that bindView reads from the same cursor the framework positions.
            changeCursor(result);
            mCursor.close();
            mCursor = result;
        }
        
    }
}
