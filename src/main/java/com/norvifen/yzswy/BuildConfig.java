package com.norvifen.yzswy;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
