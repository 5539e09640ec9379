package com.et.easy.download.pro;

import com.mimeren.browser.extensions.ExtensionInfo;
import com.mimeren.browser.extensions.IAddonBarExtention;
import com.mimeren.browser.extensions.IBaseExtension;
import com.mimeren.browser.extensions.IDownloadExtension;

public final class AddonConfig {    
    
    /**
     * One host-visible entry. Naming the class through Extension.class.getName() keeps it in step
     * if Extension moves. The version range 0 to Integer.MAX_VALUE accepts every host version
     * code.
     */
    private static final ExtensionInfo[] sExtensionInfos = new ExtensionInfo[] {
            new ExtensionInfo("DolphinHD",  //Name
                               Extension.class.getName(), //Implement class
                               new String[]{IAddonBarExtention.TYPE_NAME, IBaseExtension.TYPE_NAME,
                               IDownloadExtension.TYPE_NAME},   //Type names
                               0, //Min version code support
                               Integer.MAX_VALUE //Max version code support. Use Integer.MAX_VALUE for compatibile with all version            
        ),          
    };
    
    private AddonConfig() {}
        
    /**
     * Returns the shared array itself, not a copy.
     */
    public static ExtensionInfo[] getAllExtensionInfo() {
        return sExtensionInfos;
    }        
}
