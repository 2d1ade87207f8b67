package com.fr.http;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
