/*
 * Picks the drawable for a file list row. Folders come first, then a fixed extension table filled
 * once at class load, then the download app's FileCategory of the name. getFileIcon looks up the
 * id chosen by getIconId in the Resources that init stored.
 */
package com.file.explorer.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.easy.downloader.model.FileCategory;
import com.easy.downloader.util.FileUtil;
import com.file.explorer.datastructs.IFileObject;
import com.service.promotion.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * The icon a file list row shows for each kind of file. init must run before getFileIcon.
 */
public class FileIconManager {
    /**
     * The keys are lowercase extensions without a dot, and the values are drawable resource ids.
     */
    private static final HashMap<String, Integer> sIcons = new HashMap<String, Integer>();
    private static Resources sResources;

    static {
        // Static initialiser: runs once when the class loads, so the table is filled before any
        // lookup. Keys must stay lowercase because the lookup lowercases the extension.
        put(R.drawable.ic_excel_main_nomal, "xls", "xlsx", "csv");
        put(R.drawable.ic_html_main_nomal, "htm", "html");
        put(R.drawable.ic_pdf_main_nomal, "pdf");
        put(R.drawable.ic_ppt_main_nomal, "ppt", "pptx");
        put(R.drawable.ic_txt_main_nomal, "txt");
        put(R.drawable.ic_word_main_nomal, "doc", "docx");
        put(R.drawable.ic_zip_main_nomal, "zip", "rar", "7z", "gz", "tar");
    }

    /**
     * Each extension maps to the given icon. If an extension appears in two calls, the later call
     * wins.
     */
    private static void put(int icon, String... extensions) {
        for (String e : extensions) {
            sIcons.put(e, icon);
        }
    }

    public static void init(Context context) {
        // The application context's Resources are kept, so no Activity is held by this static
        // field.
        sResources = context.getApplicationContext().getResources();
    }

    /**
     * A folder, one of the document kinds above, else the download category of the name (apk,
     * music, video, picture), else an undefined file.
     */
    private static int getIconId(IFileObject file) {
        if (file.isDirectory()) {
            return R.drawable.ic_folder_main_nomal;
        }
        String name = file.getName();
        // An extension such as "XLSX" is lowercased with Locale.US and finds the excel icon, the
        // same as "xlsx".
        Integer icon = sIcons.get(FileUtil.getFileStringExtension(name).toLowerCase(Locale.US));
        if (icon != null) {
            return icon;
        }
        // This is reached only for files whose extension is not in the table, so for example "zip"
        // never reaches the category check.
        switch (FileCategory.getFileCategory(name)) {
        case FileCategory.APK:
            return R.drawable.ic_apk_main_nomal;
        case FileCategory.MUSIC:
            return R.drawable.ic_music_main_nomal;
        case FileCategory.VIDEO:
            return R.drawable.ic_video_main_nomal;
        case FileCategory.PICTURE:
            return R.drawable.ic_image_main_nomal;
        default:
            return R.drawable.ic_undefined_main_nomal;
        }
    }

    public static Drawable getFileIcon(IFileObject file) {
        return sResources.getDrawable(getIconId(file));
    }
}
