/*
 * Builds an H:MM clock string that follows the device's 12 or 24 hour setting, with no AM/PM
 * marker.
 */
package com.beltetec.lock.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;

/**
 * 根据系统设置生成适配的小时展示字符串。
 */
public class TimeFormatUtil {
    @NonNull
    public static String formatTime(@NonNull Context context, int hour, int minutes) {
        int h = hour;
        // In 12-hour mode 0 becomes 12, 12 stays 12, and 13 to 23 drop by 12, so 15:05 gives 3:05.
        if (!DateFormat.is24HourFormat(context)) {
            if (h == 0) {
                h = 12;
            } else if (h >= 13) {
                h = h - 12;
            }

        }
        // Minutes are padded to two digits; hours are not.
        return h + ":" + (minutes < 10 ? "0" + minutes : minutes);
    }
}
