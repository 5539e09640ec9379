/*
 * Callback interface an extension implements to hear of bookmark changes. Each change names a
 * bookmark by GUID string, with a Bundle for details; a begin and end pair brackets an import.
 */
package com.mimeren.browser.extensions;

import android.os.Bundle;

import com.mimeren.browser.annotation.AddonSDK;

@AddonSDK()
public interface IBookmarkExtension {
    /**
     * Extension type name.
     */
    static final String TYPE_NAME = null;

    public void onCreated(String bookmarkGuid);

    public void onRemoved(String bookmarkGuid);

    public void onChanged(String bookmarkGuid, Bundle values);

    public void onMoved(String bookmarkGuid, Bundle values);
    
    public void onChildReordered(String guid, Bundle values);

    public void onImportBegan();

    public void onImportFinished();

}
