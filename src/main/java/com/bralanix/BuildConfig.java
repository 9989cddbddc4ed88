package com.bralanix;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
