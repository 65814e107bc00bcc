/*
 * Reads and writes lock settings in the SharedPrefs store named LOCK_SP_NAME, opening a new
 * SharedPrefs on every call. Music, top tip and top pull default to on; the lock itself defaults
 * to off. getLockFile falls back to LockFileManager's rotation, so a read can advance that
 * rotation.
 */
package com.beltetec.lock.util;

import android.content.Context;
import android.text.TextUtils;

import com.beltetec.lib.util.SharedPrefs;
import com.beltetec.lock.audio.LockFileManager;

import java.io.File;

/**
 * 锁屏设置读写工具方法。
 */
public class SettingsUtil {
    public static File getLockFile(Context c){
        SharedPrefs sp = getPrefs(c);
        String path = sp.getString("LOCK_FILE");
        // An unset or empty path, or a path whose file was deleted, falls through to nextFile,
        // which returns null when there are no lock files.
        if (!TextUtils.isEmpty(path)) {
            File result = new File(path);
            if (result.exists()) {
                return result;
            }
        }
        // Runs nextFile on the caller's thread, and its index advances each time a file is
        // returned.
        return LockFileManager.getInstance().nextFile();
    }
    public static boolean isMusicEnabled(Context c) {
        SharedPrefs sp = getPrefs(c);
        return sp.getBoolean("LOCK_MUSIC", true);
    }
    public static void setMusicEnabled(Context c, boolean isEnable) {
        SharedPrefs sp = getPrefs(c);
        sp.putBoolean("LOCK_MUSIC", isEnable);
    }
    public static boolean isTopTipEnabled(Context c) {
        SharedPrefs sp = getPrefs(c);
        return sp.getBoolean("LOCK_TOP_TIP", true);
    }
    public static void setTopTipEnabled(Context c, boolean isEnable) {
        SharedPrefs sp = getPrefs(c);
        sp.putBoolean("LOCK_TOP_TIP", isEnable);
    }
    public static boolean isTopPullEnabled(Context c) {
        SharedPrefs sp = getPrefs(c);
        return sp.getBoolean("LOCK_TOP_PULL",true);
    }
    /**
     * Defaults to false, so the lock stays off until setLockEnabled(true) is called;
     * LockController.sendLockBroadcast makes that call.
     */
    public static boolean isLockEnabled(Context c){
        SharedPrefs sp = getPrefs(c);
        return sp.getBoolean("LOCK_ENABLE",false);
    }
    public static SharedPrefs getPrefs(Context c) {
        return new SharedPrefs(c,"LOCK_SP_NAME");
    }
    public static void setLockFile(Context c, String file) {
        SharedPrefs sp = getPrefs(c);
        sp.putString("LOCK_FILE", file);
    }
    public static void setTopPullEnabled(Context c, boolean isEnable) {
        SharedPrefs sp = getPrefs(c);
        sp.putBoolean("LOCK_TOP_PULL", isEnable);
    }
    public static void setLockEnabled(Context c, boolean isEnable) {
        SharedPrefs sp = getPrefs(c);
        sp.putBoolean("LOCK_ENABLE", isEnable);
    }
}
