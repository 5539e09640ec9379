package com.file.explorer.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.file.explorer.FileService;
import com.file.explorer.datastructs.IFileObject;
import com.file.explorer.ui.views.FileView;
import com.service.promotion.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of a folder's listing. Mode 0 browses, mode 1 selects files with the rows' check boxes
 * (checking one while browsing enters it), mode 2 waits for the copied or cut files to be pasted
 * and hides the boxes.
 */
public class FileAdapter extends BaseAdapter {
    private final Context mContext;
    private List<? extends IFileObject> mFiles;
    private final Set<IFileObject> mSelected = new HashSet<IFileObject>();
    private int mMode;

    public FileAdapter(Context context, List<? extends IFileObject> files) {
        mContext = context;
        mFiles = files;
    }

    public void setFiles(List<? extends IFileObject> files) {
        mFiles = files;
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public IFileObject getItem(int position) {
        return mFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileView view = (FileView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.list_item_fileitem, parent, false));
        final IFileObject file = getItem(position);
        view.setFile(file);
        CheckBox box = view.getCheckBox();
        box.setVisibility(mMode != 2 ? View.VISIBLE : View.GONE);
        box.setChecked(mSelected.contains(file));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    mSelected.add(file);
                    // Checking a box while browsing starts the selection and shows the edit bar.
                    if (mMode == 0) {
                        mMode = 1;
                        ((FileExplorerActivity) mContext).showEidtView();
                    }
                } else {
                    mSelected.remove(file);
                }
            }
        });
        return view;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void selectAllItems() {
        mSelected.addAll(mFiles);
        notifyDataSetChanged();
    }

    public void unSelecteAllItems() {
        mSelected.clear();
        notifyDataSetChanged();
    }

    /** Makes file the only selected one. */
    public void setSelectFile(IFileObject file) {
        mSelected.clear();
        mSelected.add(file);
    }

    /** The selected files of the listing, in its order. */
    public List<IFileObject> getSelectedFiles() {
        List<IFileObject> result = new ArrayList<IFileObject>();
        for (IFileObject f : mFiles) {
            if (mSelected.contains(f)) {
                result.add(f);
            }
        }
        return result;
    }

    public int getSelecteItemCount() {
        return getSelectedFiles().size();
    }

    public boolean isSelecteAll() {
        return !mFiles.isEmpty() && getSelecteItemCount() == mFiles.size();
    }

    /** Sorts the listing by a position of R.array.sort_arrary. */
    public void refreshBySort(int sortMode) {
        FileService.refreshBySort(mFiles, sortMode);
        notifyDataSetChanged();
    }
}
