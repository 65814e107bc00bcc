/*
 * Shows short toasts from any thread by posting the work to the main looper and reusing one static
 * Toast built on the application context. The first call creates the Toast and applies a positive
 * gravity. Later calls only swap its text and duration, so the gravity chosen at creation stays.
 * The static gravity field is the default for the calls that take none; its initial -1 sets no
 * gravity.
 */
package com.beltetec.lib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtils {
    private static Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static int gravity = -1;

    public static void showResWithDefaultGravity(Context context, @StringRes int resId) {
        showResWithGravity(context, gravity, resId);
    }

    public static void showResWithGravity(Context context, int gravity, @StringRes int resId) {
        showWithGravity(context, gravity, context.getString(resId));
    }


    public static void showWithGravity(Context context, int gravity, CharSequence text) {
        showToast(context, text, gravity, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        showWithGravity(context, gravity, text);
    }

    public static Toast toast;

    public static void showToast(final Context context, final CharSequence text, final int gravity, final int duration) {
        // The application context is used because the Toast is cached in a static field and
        // outlives the caller.
        final Context appContext = context.getApplicationContext();
        createMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (toast == null) {
                        toast = Toast.makeText(appContext, text, duration);
                        if (gravity > 0) {
                            toast.setGravity(gravity, 0, 0);
                        }
                    } else {
                        toast.setText(text);
                        toast.setDuration(duration);
                    }
                    toast.show();
                } catch (Exception e) {
                    toast.cancel();
                    toast = null;
                }
            }
        });

    }

}
