/*
 * Lists the finished downloads from the download manager's cursor, handing the adapter the index
 * of its file_category column. Taps and long presses are resolved through the adapter to a
 * DownloadInfo: a child tap opens the file by its stored name and mime type, and a long press on a
 * child passes it to the finished item dialog. The adapter owns the cursor from onCreate until
 * onDestroy closes it.
 */
package com.easy.downloader.ui.activies;

import android.app.ExpandableListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.dropbox.client2.android.DropboxApp;
import com.easy.downloader.downloads.DownloadInfo;
import com.easy.downloader.downloads.DownloadManager;
import com.easy.downloader.ui.adapters.DownloadFinishedAdpater;
import com.easy.downloader.ui.dialog.DownloadFinishedDialog;
import com.easy.downloader.util.FileUtil;
import com.service.promotion.R;

/**
 * The finished downloads, grouped by file type: a tap opens the file, a long press shows the
 * finished item menu on the parent screen.
 */
public class DownloadFinishedActivity extends ExpandableListActivity implements
        AdapterView.OnItemLongClickListener {

    private DownloadFinishedAdpater mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_finished_list);
        Cursor cursor = DownloadManager.getInstance().getFinishedFileCursor();
        mAdapter = new DownloadFinishedAdpater(this, cursor,
                cursor.getColumnIndexOrThrow("file_category"));
        setListAdapter(mAdapter);
        getExpandableListView().setOnItemLongClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        DownloadInfo info = mAdapter.getDownloadInfo(groupPosition, childPosition);
        // A null info does nothing. A failed open shows a toast, and true is returned either way
        // so the tap counts as handled.
        if (info != null && !FileUtil.openFile(this, info.mFileName, info.mMimeType)) {
            Toast.makeText(this, R.string.open_file_failed, Toast.LENGTH_LONG).show();
        }
        return true;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Long-click gives a flat list position, which is converted to a packed group and child
        // position. Long presses on a group header return false and are left to the default
        // handling.
        long packed = getExpandableListView().getExpandableListPosition(position);
        if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            return false;
        }
        DownloadInfo info = mAdapter.getDownloadInfo(ExpandableListView.getPackedPositionGroup(packed),
                ExpandableListView.getPackedPositionChild(packed));
        // getParent() is the activity this one is embedded in, such as the tab screen; it is null
        // when this activity runs on its own.
        DownloadFinishedDialog.handDownloadedItem(getParent(), info);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // completes the sign-in that the finished item menu's upload starts
        DropboxApp.getInstance().resume();
    }

    @Override
    protected void onDestroy() {
        // closes the cursor
        mAdapter.changeCursor(null);
        // Released before super.onDestroy so the cursor does not outlive the screen.
        super.onDestroy();
    }
}
