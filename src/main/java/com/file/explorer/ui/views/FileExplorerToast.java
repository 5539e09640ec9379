package com.file.explorer.ui.views;

import android.content.Context;
import android.widget.Toast;

/**
 * The file manager's short notes.
 */
public class FileExplorerToast {
    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
