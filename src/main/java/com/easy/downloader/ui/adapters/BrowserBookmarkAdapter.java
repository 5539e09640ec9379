/*
 * Shows a list of bookmarks, filling each row's title and URL text from one Bookmarks item in the
 * ArrayAdapter's list. getView reuses recycled rows and keeps each row's two TextViews in a
 * ViewHolder stored as the row's tag, so findViewById runs only the first time a given row view is
 * bound.
 */
package com.easy.downloader.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easy.downloader.model.Bookmarks;
import com.easy.downloader.ui.activies.browser.BrowserBookmarkActivity;
import com.service.promotion.R;

import java.util.List;

public class BrowserBookmarkAdapter extends ArrayAdapter<Bookmarks> {
    private final LayoutInflater mInflater;
    ViewHolder viewCache;
    Bookmarks current;
    public BrowserBookmarkAdapter(BrowserBookmarkActivity context,
            List<Bookmarks> objects) {
        // The resource id 0 is never used for inflation, because getView inflates
        // browser_bookmarks_list_item itself.
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        current = getItem(position);
        if (null == convertView) {
            convertView = mInflater.inflate(
                    R.layout.browser_bookmarks_list_item, null);
        }
    
        // A newly inflated row has no tag yet, so its holder is built here and attached below; a
        // recycled row already carries its holder.
        viewCache = (ViewHolder) convertView.getTag();
        if (null == viewCache) {
            viewCache = new ViewHolder();
            viewCache.title = (TextView) convertView.findViewById(R.id.bookmarks_title);
            viewCache.url = (TextView) convertView.findViewById(R.id.bookmarks_url);
        }
        viewCache.title.setText(current.getTitle());
        viewCache.url.setText(current.getUrl());
        convertView.setTag(viewCache);
        return convertView;
    }

    private class ViewHolder {
        public TextView title;
        public TextView url;
    }

    @Override
    public Bookmarks getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Returns the holder of whichever row getView bound most recently, not the holder for any
     * chosen position.
     */
    public ViewHolder getViewCache() {
        return viewCache;
    }
}
