/*
 * Started service that opens ActivityLockMain in a new task each time the screen turns off, and
 * also when a start intent carries the lock action. The screen-off receiver is held from onCreate
 * to onDestroy, so repeated launch calls share one registration. START_STICKY lets the system
 * recreate the service after it is killed, then with a null intent.
 */
package com.beltetec.lock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.beltetec.lock.ui.main.ActivityLockMain;

/**
 * Lock screen shown as an activity: while running it opens {@link ActivityLockMain} each time the
 * screen goes off, and at once on a lock command.
 */
public class ActivityLockService extends Service {
    /**
     * Only intents built by sendLockCommand carry this action; a plain launch just keeps the
     * service running.
     */
    private static final String ACTION_LOCK = "com.beltetec.lock.action.LOCK";

    /**
     * Registered in code because ACTION_SCREEN_OFF reaches only receivers registered at runtime.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLock();
        }
    };

    public static void launch(Context context) {
        context.startService(new Intent(context, ActivityLockService.class));
    }

    public static void sendLockCommand(Context context) {
        context.startService(new Intent(context, ActivityLockService.class).setAction(ACTION_LOCK));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check covers the null intent of a sticky restart.
        if (intent != null && ACTION_LOCK.equals(intent.getAction())) {
            showLock();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void showLock() {
        // NEW_TASK is required to start an activity from a service context.
        startActivity(new Intent(this, ActivityLockMain.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
