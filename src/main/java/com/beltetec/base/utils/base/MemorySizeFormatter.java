package com.beltetec.base.utils.base;

import java.util.Locale;

public class MemorySizeFormatter {
    private static int MB_UNIT = 1024 * 1024;
    private static int GB_UNIT = 1024 * 1024 * 1024;
    /**
     * Format memory size according to byte unit.
     *
     * @param bytes memory size
     * @return Formated memory size according to byte unit.
     */
    public static String formatMemory(long bytes) {
        if (bytes < 0) {
            return "shouldn't be less than zero!";
        }
        if (bytes < GB_UNIT) {
            return String.format(Locale.getDefault(), "%.1fMB", (double) bytes / MB_UNIT);
        }
        return String.format(Locale.getDefault(), "%.1fGB", (double) bytes / GB_UNIT);

    }
}
