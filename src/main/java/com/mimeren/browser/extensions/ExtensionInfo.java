/*
 * Describes one extension: its application and class names, the extension type names it
 * implements, and the SDK range from min to max. All fields are final and are set once by the
 * array constructor. The type-name array is kept and returned as the same reference, so callers
 * share it.
 */
package com.mimeren.browser.extensions;

import com.mimeren.browser.annotation.AddonSDKPublic;

@AddonSDKPublic
public class ExtensionInfo {
    private final String mApplicationName;
    private final String mClassName;
    private final String[] mTypeNames;
    private final int mMinSDK;
    private final int mMaxSDK;

    public ExtensionInfo(String applicationName, String className,
            String typeName, int minSDK, int maxSDK) {
        // Wraps the single type name in a one-element array and delegates, so getTypeNames returns
        // an array here; a null typeName gives {null}.
        this(applicationName, className, new String[] { typeName }, minSDK, maxSDK);
    }

    public ExtensionInfo(String applicationName, String className,
            String[] typeNames, int minSDK, int maxSDK) {
        mApplicationName = applicationName;
        mClassName = className;
        mTypeNames = typeNames;
        mMinSDK = minSDK;
        mMaxSDK = maxSDK;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public String getClassName() {
        return mClassName;
    }

    public String[] getTypeNames() {
        return mTypeNames;
    }

    public int getMinSDK() {
        return mMinSDK;
    }

    public int getMaxSDK() {
        return mMaxSDK;
    }

    /**
     * Returns false for every instance.
     */
    public boolean isHidden() {
        return false;
    }

    @Override
    public String toString() {
        // Example: app "A", class "B", types {"X","Y"}, SDK 1 to 3 gives "A B [X, Y] 1-3".
        return mApplicationName + " " + mClassName + " " + java.util.Arrays.toString(mTypeNames) + " "
                + mMinSDK + "-" + mMaxSDK;
    }
}
