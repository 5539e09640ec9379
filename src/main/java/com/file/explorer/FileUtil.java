package com.file.explorer;

/**
 * Name checks of the file manager.
 */
public class FileUtil {
    /**
     * False for an empty name or one with characters a file name can't hold.
     */
    public static boolean checkFileName(String name) {
        return name != null && name.length() > 0
                && com.easy.downloader.util.FileUtil.isValidName(name);
    }
}
