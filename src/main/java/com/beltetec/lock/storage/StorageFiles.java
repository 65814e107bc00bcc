/*
 * Locates and lists files in an "oacg/lock" folder on external storage, or under the data
 * directory when external storage is not mounted. getLockDir creates the folder when it is missing
 * and throws RuntimeException if it cannot, which listLockFiles catches.
 */
package com.beltetec.lock.storage;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageFiles {

    /**
     * Lists plain files only, not subfolders; a folder that can't be made or read gives an empty list.
     */
    public static List<File> listLockFiles() {
        List<File> files = new ArrayList<>();
        File dir;
        try {
            dir = getLockDir();
        } catch (RuntimeException e) {
            return files;
        }
        // listFiles returns null when the path is not a readable directory, so the result is
        // checked before use.
        File[] list = dir.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    public static File getLockDir() {
        File file = new File(getOacgDir() + File.separator + "lock");
        if (!file.exists()) {
            // mkdirs also creates missing parents such as the oacg folder; false means creation
            // failed.
            if (!file.mkdirs()) {
                throw new RuntimeException("file path is Error");
            }
        }
        return file;
    }

    public static String getOacgDir() {
        return getStorageRoot() + File.separator + "oacg";
    }

    public static String getStorageRoot() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return Environment.getDataDirectory().getAbsolutePath();
        }
    }
}
