package com.file.explorer.datastructs;

import java.util.List;

/**
 * A file or folder that the file manager shows, on the phone or in the cloud. Two objects for one
 * path are equal.
 */
public interface IFileObject {
    /** The folder's content, or null when the folder can't be read. */
    List<? extends IFileObject> listFileObjects();

    boolean isFile();

    boolean isDirectory();

    String getName();

    String getAbsolutePath();

    long length();

    long lastModified();

    /** The folder holding this one, or null at the top. */
    IFileObject getParentFileObject();

    void setParentFileObject(IFileObject parent);
}
