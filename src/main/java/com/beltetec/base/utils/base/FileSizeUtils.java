/*
 * Turns byte counts into short text with two decimals and a binary unit, and totals the bytes of a
 * file or of a whole directory tree by recursing into each child.
 */
package com.beltetec.base.utils.base;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtils {

    public static String formatSize(long size) {
        String fileSize;
        // With "#.00" a zero integer part is not printed, so 0 bytes formats as ".00B", which the
        // check below turns into "0B"; 1536 bytes gives "1.50K".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            //解决 .00B
            fileSize = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSize = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSize = df.format((double) size / 1048576) + "M";
        } else {
            fileSize = df.format((double) size / 1073741824) + "G";
        }
        if (fileSize.equals(".00B"))
            return "0B";
        return fileSize;
    }

    public static String formatSizeKb(long size) {
        String fileSize;
        // Here the smallest unit is kilobytes, so 512 bytes gives "0.50KB", while tiny counts such
        // as 5 bytes round to "0.00KB" and are reported as "0KB".
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1048576) {
            //解决 .00KB
            fileSize = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSize = df.format((double) size / 1048576) + "MB";
        } else {
            fileSize = df.format((double) size / 1073741824) + "GB";
        }
        if (fileSize.equals("0.00KB"))
            return "0KB";
        return fileSize;
    }

    /** The bytes of a file, or of all files under a directory. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null when the directory cannot be listed, and such a directory then
        // counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
