/*
 * Formats epoch millisecond timestamps and Date values into display strings.
 */
package com.beltetec.base.utils.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    // 这是时间格式
    private static SimpleDateFormat sdr = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static String formatDateMinute(long date) {
        // A new formatter is built per call, using the default locale and time zone, so calls from
        // different threads share no SimpleDateFormat state.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(date));
    }
    public static String format(Date date,SimpleDateFormat format) {
        return format.format(date);
    }

    public static String formatDateChinese(long date) {
        return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(date));
    }
}
