package com.cc.evangelion;

/**
 * Build switches of the SDK. A release build: Log stays silent.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
