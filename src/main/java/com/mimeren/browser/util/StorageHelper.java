/*
 * Storage query API for the external storage directory and state, directory size checks and file
 * sizes. Each method throws RuntimeException when called.
 */
package com.mimeren.browser.util;

import com.mimeren.browser.annotation.AddonSDK;

import java.io.File;

@AddonSDK
public class StorageHelper {

    public static File getExternalStorageDirectory() 
    { throw new RuntimeException("stub"); }

    public static String getExternalStorageState() 
    { throw new RuntimeException("stub"); }

    public static boolean isDirSizeLargerThan(File file, long threshold)
    { throw new RuntimeException("stub"); }

    public static long getFileSize(File dir) 
    { throw new RuntimeException("stub"); }
}
