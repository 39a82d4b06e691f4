package com.obvilor.ssg;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
