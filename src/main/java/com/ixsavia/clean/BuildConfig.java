package com.ixsavia.clean;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
