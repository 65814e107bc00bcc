/*
 * Turns counts and byte sizes into short display strings using the default locale, and checks the
 * shape of an ID card number.
 */
package com.beltetec.czklibrary.util;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 数量、文件大小的显示格式
 */
public final class FileSizeFormatter {

    /**
     * Either 17 digits followed by a digit or X/x, or exactly 15 digits; only length and
     * characters are checked.
     */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");

    private FileSizeFormatter() {
    }

    /**
     * 数量: 一万以上显示为 x.x万
     */
    public static String format(Number count) {
        // A null count is treated as 0. Below 10000 (negatives too) the plain number is shown;
        // otherwise 12345 becomes 12345/10000 = 1.2345, printed as 1.2万.
        long value = count == null ? 0 : count.longValue();
        if (value < 10000) {
            return String.valueOf(value);
        }
        return String.format(Locale.getDefault(), "%.1f万", value / 10000f);
    }

    public static String formatCount(Number count) {
        return format(count);
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            // Each step divides by 1024 and keeps two decimals, so 1536 bytes gives 1.50KB.
            return String.format(Locale.getDefault(), "%.2fKB", bytes / 1024f);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", bytes / 1024f / 1024f);
        }
        return String.format(Locale.getDefault(), "%.2fGB", bytes / 1024f / 1024f / 1024f);
    }

    public static boolean isValidIdCard(String number) {
        return number != null && ID_CARD.matcher(number).matches();
    }
}
