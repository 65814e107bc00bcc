package com.beltetec.library.ui.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Starts screens for the navigators. From a context that is not an activity the screen starts in
 * a new task; a screen that no app handles is logged, not thrown.
 */
public class BaseIntentLauncher {

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        startActivity(context, new Intent(context, activityClass));
    }

    public static void startActivityClass(Context context, Class<?> activityClass) {
        startActivity(context, activityClass);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
