/*
 * Turns the lock on or off and changes the picture it shows, keeping the stored settings and bus
 * listeners in step. applyLockFileAndBroadcast runs applyLockFile first and broadcasts only when
 * it succeeds, so a null or missing file changes neither the stored path, the bus, nor the enabled
 * flag.
 */
package com.beltetec.lock.audio;

import android.content.Context;
import android.content.Intent;

import com.beltetec.lock.floatlock.FloatLockService;
import com.beltetec.lock.util.RxBusHelper;
import com.beltetec.lock.util.SettingsUtil;

import java.io.File;

/**
 * 统一控制锁屏服务的开关、文件切换与广播发送。
 */
public class LockController {
    public static void stopFloatLock(Context context) {
        FloatLockService.stopLock(context);
    }

    public static void sendLockBroadcast(Context c, boolean on, boolean showKeyguard) {
        SettingsUtil.setLockEnabled(c,on);
        // On with showKeyguard gives LOCK_ENABLE_AND_SHOW, on without it gives LOCK_ENABLED, and
        // off gives LOCK_DISABLED whatever showKeyguard is.
        String action = on ? (showKeyguard ? "LOCK_ENABLE_AND_SHOW" : "LOCK_ENABLED") : "LOCK_DISABLED";
        c.sendBroadcast(new Intent(action));
    }

    public static boolean applyLockFile(Context context, File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // The absolute path is stored so that SettingsUtil.getLockFile returns this file on later
        // reads while it still exists.
        SettingsUtil.setLockFile(context, file.getAbsolutePath());
        RxBusHelper.send(100, file);
        return true;
    }

    public static boolean applyLockFileAndBroadcast(Context context, File file, boolean showKeyguard) {
        if (!applyLockFile(context, file)) {
            return false;
        }
        sendLockBroadcast(context, true, showKeyguard);
        return true;
    }
}
