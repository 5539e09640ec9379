/*
 * A file or folder on the phone that is also a java.io.File, so the local services can take it
 * directly, with a parent that can be set by hand or else worked out from the path.
 */
package com.file.explorer.datastructs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A file or folder on the phone.
 */
public class LocalFile extends File implements IFileObject {
    private IFileObject mParent;

    public LocalFile(String path) {
        super(path);
    }

    @Override
    public List<LocalFile> listFileObjects() {
        // listFiles gives null for a path that is not a readable folder, and that null is passed
        // on to the caller.
        File[] files = listFiles();
        if (files == null) {
            return null;
        }
        List<LocalFile> result = new ArrayList<LocalFile>(files.length);
        for (File f : files) {
            // The children get no parent set, so each one works its parent out from its own path.
            result.add(new LocalFile(f.getPath()));
        }
        return result;
    }

    @Override
    public IFileObject getParentFileObject() {
        // If no parent was set, a new object is built from the path on each call; this gives null
        // at the filesystem root.
        if (mParent == null && getParent() != null) {
            return new LocalFile(getParent());
        }
        return mParent;
    }

    @Override
    public void setParentFileObject(IFileObject parent) {
        mParent = parent;
    }
}
