/*
 * Sends debug and info messages to Logcat with the tag prefixed by LOCK:, so a tag of Foo becomes
 * LOCK:Foo.
 */
package com.beltetec.lock.util;

import android.util.Log;

/**
 * 日志封装工具类，统一添加 LOCK: 前缀。
 */
public class LockLog {
    public static void debug(String tag, String msg) {
        Log.d("LOCK:"+tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i("LOCK:"+tag, msg);
    }
}
