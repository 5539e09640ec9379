package com.mimeren.browser.extensions;

import com.mimeren.browser.annotation.AddonSDKPublic;

/**
 * The two constructors differ only in taking one type name or an array of them. Both also take
 * minSDK and maxSDK.
 */
@AddonSDKPublic
public class ExtensionInfo {
    public ExtensionInfo(String applicationName, String className,
            String typeName, int minSDK, int maxSDK) {
        throw new RuntimeException("stub");
    }

    /**
     * The array form lets one class register under several extension types. getTypeNames returns
     * an array in either case.
     */
    public ExtensionInfo(String applicationName, String className,
            String[] typeNames, int minSDK, int maxSDK) {
        throw new RuntimeException("stub");
    }

    public String getApplicationName() {
        throw new RuntimeException("stub");
    }

    public String getClassName() {
        throw new RuntimeException("stub");
    }

    public String[] getTypeNames() {
        throw new RuntimeException("stub");
    }

    public int getMinSDK() {
        throw new RuntimeException("stub");
    }

    public int getMaxSDK() {
        throw new RuntimeException("stub");
    }

    public boolean isHidden() {
        throw new RuntimeException("stub");
    }

    @Override
    public String toString() {
        throw new RuntimeException("stub");
    }
}
