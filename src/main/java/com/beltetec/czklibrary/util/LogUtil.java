/*
 * Thin wrappers over android.util.Log: log writes at info level, while d and debug both write at
 * debug level.
 */
package com.beltetec.czklibrary.util;

import android.util.Log;

/**
 * 日志输出
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text null.
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
