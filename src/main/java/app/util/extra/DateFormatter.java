/*
 * Formats a time with a SimpleDateFormat the caller supplies; formatSeconds multiplies by 1000 and
 * passes through formatMillis to format, so the pattern and time zone come from the caller.
 */
package app.util.extra;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    public static String formatMillis(long millis, SimpleDateFormat dateFormat) {
        return format(new Date(millis), dateFormat);
    }

    public static String format(Date date, SimpleDateFormat dateFormat) {
        return dateFormat.format(date);
    }

    public static String formatSeconds(long seconds, SimpleDateFormat dateFormat) {
        return formatMillis(seconds * 1000, dateFormat);
    }
}
