package com.beltetec.lock.manager;

import android.content.Context;

import com.beltetec.lock.audio.LockController;
import com.beltetec.lock.floatlock.GrayFloatService;

/**
 * Turns the lock screen on or off from the settings screens.
 */
public class LockScreenHelper {
    /**
     * Turning it on starts the float lock service first, so the broadcast that follows finds it
     * running.
     */
    public static void setLockScreen(Context context, boolean enable, boolean showKeyguard) {
        if (enable) {
            GrayFloatService.startGrayLock(context);
        }
        LockController.sendLockBroadcast(context, enable, showKeyguard);
    }
}
