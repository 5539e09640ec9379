package com.file.explorer;

import com.file.explorer.datastructs.IFileObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Sorting of a folder's listing. Folders always come before files. The modes are the positions of
 * R.array.sort_arrary: by name, by size (largest first), by date (newest first), by type; ties go
 * by name.
 */
public class FileService {
    public static final int SORT_BY_NAME = 0;
    public static final int SORT_BY_SIZE = 1;
    public static final int SORT_BY_DATE = 2;
    public static final int SORT_BY_TYPE = 3;

    public static void sortBy(List<? extends IFileObject> files) {
        refreshBySort(files, SORT_BY_NAME);
    }

    public static void refreshBySort(List<? extends IFileObject> files, final int mode) {
        Collections.sort(files, new Comparator<IFileObject>() {
            @Override
            public int compare(IFileObject a, IFileObject b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                int c = 0;
                if (mode == SORT_BY_DATE) {
                    c = Long.compare(b.lastModified(), a.lastModified());
                } else if (a.isFile() && mode == SORT_BY_SIZE) {
                    c = Long.compare(b.length(), a.length());
                } else if (a.isFile() && mode == SORT_BY_TYPE) {
                    c = extension(a).compareTo(extension(b));
                }
                return c != 0 ? c : a.getName().compareToIgnoreCase(b.getName());
            }
        });
    }

    private static String extension(IFileObject f) {
        return com.easy.downloader.util.FileUtil.getFileStringExtension(f.getName()).toLowerCase(Locale.US);
    }
}
