package com.beltetec.ydqgamecenter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
