/*
 * Display helpers: zero padding, dates and relative times from timestamps in seconds, counts
 * shortened by ten thousand, file sizes, a random pick, and storing a donation in preferences.
 */
package app.intent;

import app.util.extra.CountFormatter;
import app.util.extra.DateFormatter;
import com.beltetec.app.store.AppContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class TextFormatter {

    public static String padZero(int value) {
        // Only 0 to 9 get a leading zero: 7 gives 07, while -3 and 12 print unchanged.
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String formatDate(long timestamp) {
        return DateFormatter.formatSeconds(timestamp, new SimpleDateFormat("yyyy-MM-dd"));
    }

    public static String formatTimeAgo(long timestamp) {
        // The timestamp is in seconds, so it is scaled to milliseconds first; a future timestamp
        // gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - (timestamp * 1000);
        if (diff < 60000L) return "刚刚";
        if (diff < 3600000L) return (diff / 60000L) + "分钟前";
        if (diff < 86400000L) return (diff / 3600000L) + "小时前";
        // After a day it falls back to a date, and the current year's prefix is stripped so that
        // same-year dates show only month, day and time.
        String dateStr = DateFormatter.formatSeconds(timestamp, new SimpleDateFormat("yyyy.MM.dd HH:mm"));
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (dateStr.startsWith(String.valueOf(currentYear))) {
            dateStr = dateStr.replace(currentYear + ".", "");
        }
        return dateStr;
    }

    public static String formatRecentTime(long timestamp) {
        long diff = System.currentTimeMillis() - (timestamp * 1000);
        if (diff < 60000L) return "刚刚";
        if (diff < 3600000L) return (diff / 60000L) + "分钟前";
        if (diff < 86400000L) return (diff / 3600000L) + "小时前";
        // Past seven days this returns an empty string, unlike formatTimeAgo, which shows a date.
        if (diff < 604800000L) return (diff / 86400000L) + "天前";
        return "";
    }

    public static String today() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // Uses GMT, not the device zone, so near midnight the day can differ from local time.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return sdf.format(new Date());
    }

    public static String formatCount(long count) {
        return CountFormatter.formatCount(count);
    }

    public static String formatFileSize(long size) {
        if (size < 0) return "0B";
        Locale locale = Locale.getDefault();
        // Steps are powers of 1024 with one decimal in the default locale, e.g. 1536 gives 1.5KB.
        if (size < 1024) return String.format(locale, "%.1fB", (double) size);
        if (size < 1048576) return String.format(locale, "%.1fKB", size / 1024.0);
        if (size < 1073741824) return String.format(locale, "%.1fMB", size / 1048576.0);
        return String.format(locale, "%.1fGB", size / 1073741824.0);
    }

    public static String formatWan(long count) {
        if (count < 0) return "0";
        // e.g. 12345 gives 1.2W.
        return count < 10000 ? String.valueOf(count) : String.format(Locale.getDefault(), "%.1fW", count / 10000.0);
    }

    public static String formatCountOr(long count, String fallback) {
        // Zero and negatives return the fallback.
        if (count < 1) return fallback;
        if (count < 10000) return String.valueOf(count);
        return String.format(Locale.getDefault(), "%.1fW", count / 10000.0);
    }

    public static String pickRandom(String... options) {
        // Needs at least one option; nextInt throws when given zero.
        return options[new Random().nextInt(options.length)];
    }

    public static void saveDonation(long amount) {
        AppContext.getInstance().getPreferences().putLong("DONATE_TIME", System.currentTimeMillis());
        AppContext.getInstance().getPreferences().putLong("DONATE_NUM", amount);
    }
}
