package com.file.explorer.datastructs;

import java.util.ArrayList;
import java.util.List;

/**
 * The files that were copied or cut, waiting to be pasted. One for the whole app.
 */
public class ClipBoard {
    public enum CopyCutDistinguisher {
        COPY, CUT
    }

    private static final ClipBoard sClipBoard = new ClipBoard();
    private final List<IFileObject> mFiles = new ArrayList<IFileObject>();
    private CopyCutDistinguisher mState = CopyCutDistinguisher.COPY;

    public static ClipBoard getClipBoard() {
        return sClipBoard;
    }

    /**
     * Starts a new copy or cut, so the files held from the last one are dropped.
     */
    public void setCopyCutState(CopyCutDistinguisher state) {
        mState = state;
        mFiles.clear();
    }

    public void addFiles(List<? extends IFileObject> files) {
        mFiles.addAll(files);
    }

    public List<IFileObject> getFiles() {
        return new ArrayList<IFileObject>(mFiles);
    }

    public boolean isCopy() {
        return mState == CopyCutDistinguisher.COPY;
    }
}
