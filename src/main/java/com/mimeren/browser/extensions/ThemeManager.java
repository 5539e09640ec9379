package com.mimeren.browser.extensions;

import com.mimeren.browser.annotation.AddonSDK;
import com.mimeren.browser.util.BaseObservable;

import java.util.List;

/**
 * Observers added through BaseObservable are typed as ThemeListener.
 */
@AddonSDK()
public class ThemeManager extends BaseObservable<ThemeListener> {

    /**
     * A static synchronized method locks the ThemeManager class object. Concurrent first calls
     * therefore run one at a time.
     */
    public synchronized static ThemeManager getInstance() {
        throw new RuntimeException("stub");
    }

    public String getCurrentTheme() {
        throw new RuntimeException("stub");
    }

    /**
     * 
     * @return the names of all the installed theme packages.
     * @see {@link #setTheme(String)}
     */
    public List<String> getInstalledThemePackages() {
        throw new RuntimeException("stub");
    }

    /**
     * 
     * @param themeName
     * @return false if set theme failed.
     * @see {@link #getInstalledThemePackages()}
     */
    public boolean setTheme(String themeName) {
        throw new RuntimeException("stub");
    }

    /**
     * Takes no argument, unlike setTheme, and returns nothing.
     */
    public void resetTheme() {
        throw new RuntimeException("stub");
    }
}
