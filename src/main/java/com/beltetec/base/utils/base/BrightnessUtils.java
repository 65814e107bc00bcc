/*
 * Reads the system-wide screen brightness setting and overrides the brightness of one activity's
 * window.
 */
package com.beltetec.base.utils.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessUtils {

    // 获得屏幕当前的亮度的数值
    public static int getBrightness(Activity activity) {
        int nowBrightnessValue = 0;
        ContentResolver resolver = activity.getContentResolver();
        try {
            // A missing setting or a failed read is logged and reported as 0.
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    public static void setBrightness(Activity activity, int light) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Values 0 to 255 are scaled to the window's 0 to 1 range, so 128 becomes about 0.502; any
        // other value clears the override and the window follows the system setting.
        if (light >= 0 && light <= 255) {
            lp.screenBrightness = Float.valueOf(light)
                    * (1f / 255f);
        } else {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }

        activity.getWindow().setAttributes(lp);
    }
}
