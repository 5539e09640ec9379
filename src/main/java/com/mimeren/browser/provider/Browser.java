package com.mimeren.browser.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.mimeren.browser.annotation.AddonSDK;

/**
 * The browser provider contains information of Dolphin HD.
 */
@AddonSDK()
public class Browser {

    /**
     * These indices give column positions in FULL_BOOKMARK_PROJECTION, 0 through 11. They must
     * stay in step with that array's order. For example,
     * cursor.getString(FULL_BOOKMARK_PROJECTION_URL_INDEX) reads column 2.
     */
    public static final int FULL_BOOKMARK_PROJECTION_ID_INDEX = 0;

    public static final int FULL_BOOKMARK_PROJECTION_TITLE_INDEX = 1;

    public static final int FULL_BOOKMARK_PROJECTION_URL_INDEX = 2;

    public static final int FULL_BOOKMARK_PROJECTION_PARENT_INDEX = 3;

    public static final int FULL_BOOKMARK_PROJECTION_DATE_INDEX = 4;

    /**
     * DATE (4) and CREATED (5) are separate columns, so reading one index in place of the other
     * returns the wrong time.
     */
    public static final int FULL_BOOKMARK_PROJECTION_CREATED_INDEX = 5;

    public static final int FULL_BOOKMARK_PROJECTION_ORDER_INDEX = 6;

    public static final int FULL_BOOKMARKY_PROJECTION_IS_FOLDER_INDEX = 7;

    public static final int FULL_BOOKMARK_PROJECTION_DELETED_INDEX = 8;

    public static final int FULL_BOOKMARK_PROJECTION_FAVICON_INDEX = 9;

    public static final int FULL_BOOKMARK_PROJECTION_THUMBNAIL_INDEX = 10;

    public static final int FULL_BOOKMARK_PROJECTION_TOUCH_ICON_INDEX = 11;
    /**
     * These ids are fixed folder ids: the root is 0, other bookmarks 1 and the bookmarks bar 2.
     */
    public static final int ROOT_FOLDER_ID = 0;

    public static final int OTHER_BOOKMARKS_ID = 1;

    public static final int BOOKMARKS_BAR_ID = 2;
    public static final String[] FULL_BOOKMARK_PROJECTION = null;

    /**
     * Folders come first because is_folder DESC puts 1 before 0. Higher _order values come next,
     * and title in Unicode collation breaks ties. For example, a folder titled "B" sorts above a
     * bookmark titled "A" whatever their _order.
     */
    public static final String DEFAULT_BOOKMARKS_ORDER = "is_folder DESC, _order DESC, title COLLATE UNICODE ASC";

    /**
     * Folders are sorted by title alone, with the same collation and no _order term.
     */
    public static final String DEFAULT_FOLDERS_ORDER = "title COLLATE UNICODE ASC";

    public static final String ACTION_CHILD_ACTIVITY = "com.mimeren.browser.action.CHILD_ACTIVITY";

    public static final String ACTION_SHOW_TABS = "com.mimeren.browser.action.SHOW_TABS";


    public static final Uri BOOKMARKS_URI = null;

    public static final Uri FOLDERS_URI = null;

    public static final Uri SAVED_PAGES_URI = null;

    public static final Uri DOLPHIN_BOOKMARKS_URI = null;


    public static final Uri CONTENT_URI = null;

    public static final Uri HISTORY_URI = null;

    public static final Uri COMBINED_URI = null;

    public static final Uri SYSTEM_SUGESSTION_URI = null;

    public static final Uri IMAGES_URI = null;

    public static final Uri SPEED_DIAL_URI = null;

    /**
     * Application ID to use when looking up child browser tabs.
     */
    public static final String EXTRA_APPLICATION_ID = "com.android.browser.application_id";
    /**
     * Intent to use when looking up the parent to create a new child tab.
     */
    public static final String EXTRA_CHILD_INTENT = "child_intent";

    /**
     * Activity ID for saving the browser state.
     */
    public static final String EXTRA_ACTIVITY_ID = "activity_id";
    /**
     * Indicate that a page loaded from a new tab.
     */
    public static final String EXTRA_NEW_TAB = "new_tab";

    /**
     * run the query on the context of the given content resolver and return
     * the visited history
     * 
     * @param cr
     *            content resolver used to run the query
     * @return the visited history
     */
    public static final String[] getVisitedHistory(ContentResolver cr) {
        throw new RuntimeException("stub");
    }

    /**
     * clear search history table
     * 
     * @param cr
     */
    public static final void truncateHistory(ContentResolver cr) {
        throw new RuntimeException("stub");
    }

    /**
     * delete search history table
     * 
     * @param cr
     */
    public static final void clearHistory(ContentResolver cr) {
        throw new RuntimeException("stub");
    }
    
    /**
     * Takes both url and originalUrl together with the bitmap. updateThumbnailAsync takes the same
     * arguments.
     */
    public static void updateFaviconAsync(final ContentResolver resolver, String url, String originalUrl,
            Bitmap favicon) {
        throw new RuntimeException("stub");
    }

    public static void updateThumbnailAsync(final ContentResolver resolver, String url, String originalUrl,
            Bitmap thumbnail) {
        throw new RuntimeException("stub");

    }
    
    /**
     * Start an activity for a given intent as if launched from the given
     * context.
     * @param context the context the intent is launched from.
     * @param intent the intent to start an activity for.
     * @param applicationId the id of the application that was used to generate
     *            the intent.
     */
    public static void startActivityTabInBrowser(Context context, Intent intent, String applicationId) {
        throw new RuntimeException("stub");
    }

    /**
     * Returns a boolean and leaves history unchanged.
     */
    public static final boolean canClearHistory(ContentResolver cr) {
        throw new RuntimeException("stub");
    }
    
    /**
     * Add a page with the given URL and title.
     * 
     * @param cr
     *            The ContentResolver used to insert the URL containing Browser
     *            provider.
     * @param title
     *            The title of the page.
     * @param url
     *            The URL to be inserted.
     * @param date
     *            The date that the page was visited last. The format is same as
     *            {@link System#currentTimeMillis()}
     */
    public static Uri addBookmark(ContentResolver cr, String title, String url, long date, boolean isFolder) {
        throw new RuntimeException("stub");
    }

    public static final boolean isBookmark(ContentResolver cr, String url) {
        throw new RuntimeException("stub");
    }
    
    /**
     * delete some search history records
     * 
     * @param cr
     *            content resolver used to delete
     * @param url
     *            the url that will be deleted
     */
    public static final void deleteFromHistory(ContentResolver cr, String url) {
        throw new RuntimeException("stub");
    }
    
    /**
     * delete some search history records
     * 
     * @param cr
     *            content resolver used to delete
     * @param startTime
     *            the start time of the time frame
     * @param endTime
     *            the end time of the time frame
     */
    public static final void deleteHistoryTimeFrame(ContentResolver cr, long startTime, long endTime) {
        throw new RuntimeException("stub");
    }

    
    /**
     * clear thumbnails and full-size images and remove entries from
     * most-visited table if they are not bookmarked
     * 
     * @param cr
     */
    public static final void truncateMostVisited(ContentResolver cr) {
        throw new RuntimeException("stub");
    }

    /**
     * delete some history records
     * 
     * @param cr
     */
    public static final void deleteHistoryWhere(ContentResolver cr, String whereClause) {
        throw new RuntimeException("stub");
    }

    /**
     * Takes the row id rather than a URL. The boolean result reports the outcome.
     */
    public static boolean deleteBookmark(ContentResolver resolver, long id) {
        throw new RuntimeException("stub");
    }

    /**
     * Takes a Context rather than a ContentResolver, unlike addBookmark, and has no date or folder
     * argument.
     */
    public static final void saveBookmark(final Context context, final String title, final String url) {
        throw new RuntimeException("stub");
    }
}
