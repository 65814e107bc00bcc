/*
 * Sums file sizes under a folder by walking its entries recursively. getPathSize guards against
 * empty path strings and passes the rest to getFolderSize, which returns 0 for null or missing
 * folders and for folders that can't be listed.
 */
package com.beltetec.hddm.comic.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    /**
     * 获取文件夹的大小
     *
     * @param filefolder 文件路径
     * @return 文件路径的总大小
     */
    public static long getFolderSize(final File filefolder) {
        long size = 0;
        // A null or nonexistent folder falls through and returns 0 without touching the file
        // system further.
        if (filefolder != null && filefolder.exists()) {
            final File[] fileList = filefolder.listFiles();
            // listFiles returns null for a path that is not a directory or can't be read, and both
            // that and an empty folder count as size 0.
            if (fileList == null || fileList.length == 0) {
                return size;
            }
            for (final File file : fileList) {
                // Plain files add their byte length. Other entries are handled by a recursive
                // call.
                if (file.isFile()) {
                    size = size + file.length();
                } else if (filefolder.isDirectory()) {
                    size = size + getFolderSize(file);
                }
            }
        }
        return size;
    }

    /**
     * 获取文件夹的大小
     *
     * @param filePath 文件路径的字符串
     * @return 文件路径的总大小
     */
    public static long getPathSize(final String filePath) {
        // A null or empty path gives 0 without building a File.
        return TextUtils.isEmpty(filePath) ? 0 : getFolderSize(new File(filePath));
    }
}
