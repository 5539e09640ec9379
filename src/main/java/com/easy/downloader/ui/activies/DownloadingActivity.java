/*
 * Shows the download manager's unfinished downloads, newest first, and passes a tapped row to the
 * downloading dialog. onCreate builds the query and an adapter over one cursor kept in mCursor.
 * onListItemClick reads rows through that adapter, and onDestroy closes the cursor, so the cursor
 * stays open for as long as the list is shown.
 */
package com.easy.downloader.ui.activies;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.easy.downloader.downloads.DownloadInfo;
import com.easy.downloader.downloads.DownloadManager;
import com.easy.downloader.ui.adapters.DownloadingAdapter;
import com.easy.downloader.ui.dialog.DownloadingDialog;
import com.service.promotion.R;

/**
 * Used to display list of downloading task
 */
public class DownloadingActivity extends ListActivity {

    private DownloadingAdapter mAdapter;
    private DownloadManager mDownloadManager;
    private Cursor mCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloading_list);

        // The empty-state layout is added as a second full-size content view on top of the list
        // layout, not inflated into it.
        View mEmptyView = getLayoutInflater().inflate(R.layout.no_downloads, null);
        addContentView(mEmptyView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mDownloadManager = DownloadManager.getInstance();
        DownloadManager.Query baseQuery = new DownloadManager.Query();
        baseQuery.orderBy("_id", DownloadManager.Query.ORDER_DESCENDING);
        // status mask for downloads that are not finished yet
        baseQuery.setFilterByStatus(23);

        mCursor = mDownloadManager.query(baseQuery);
        // When the query returns null, no adapter is built and the list is given a null adapter.
        if (mCursor != null) {
            mAdapter = new DownloadingAdapter(this, mCursor);
        }

        setListAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        DownloadInfo info = mAdapter.getDownloadInfo(position);
        // getParent() returns the activity this one is embedded in, so the dialog is shown in that
        // host's context.
        DownloadingDialog.handDownloadingItem(getParent(), info);
    }

    @Override
    protected void onDestroy() {
        // The cursor is closed only here because the adapter reads from it until then; the
        // isClosed check stops a second close.
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        super.onDestroy();
    }

}
