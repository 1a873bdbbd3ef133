package com.me.hoavt.photo.pip;

/**
 * Automatic build config.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.me.example.photo.pip";
    public static final String BUILD_TYPE = "release";
}
