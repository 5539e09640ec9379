/*
 * File and stream helper API: closing, copying streams and files, ensuring a directory, and
 * loading or saving text with an encoding. Every method body throws RuntimeException. Although
 * several signatures declare IOException, callers get the unchecked exception instead.
 */
package com.mimeren.browser.util;

import com.mimeren.browser.annotation.AddonSDK;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@AddonSDK
public final class IOUtilities {

    public static void closeStream(Closeable closeable) 
    { throw new RuntimeException("stub"); }

    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException
    { throw new RuntimeException("stub"); }

    public static void copyFile(File from, File to) throws IOException
    { throw new RuntimeException("stub"); }

    public static boolean ensureDir(File file) 
    { throw new RuntimeException("stub"); }

    public static String loadContent(InputStream inputStream, String encoding) throws IOException
    { throw new RuntimeException("stub"); }

    public static void saveToFile(File file, String contents, String encoding) throws IOException
    { throw new RuntimeException("stub"); }

}
