package com.et.easy.download.pro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
