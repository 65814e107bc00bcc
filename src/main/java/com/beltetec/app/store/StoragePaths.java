/*
 * Resolves the app's folders under a root folder named "haoduo". That root sits on external
 * storage when it is mounted and on the data directory otherwise. getDirectory maps a numeric type
 * to a subfolder and creates the subfolder on demand, and a path saved in preferences can override
 * the download folder. The class also names files by the MD5 of their source path and provides a
 * salted double-MD5 hash.
 */
package com.beltetec.app.store;

import android.os.Environment;
import android.text.TextUtils;

import com.beltetec.login.CodecUtil;

import java.io.File;

public class StoragePaths {
    private static String saltKey = "56236587951232";

    public static File getDirectory(int fileType) {
        String path;

        String pathStr = "";

        // Types 1 to 12 each have their own subfolder; any other value leaves the name empty and
        // resolves to "other", the same folder as type 5.
        switch (fileType) {
            case 1:
                pathStr = "temp";
                break;
            case 2:
                pathStr = "user";
                break;
            case 3:
                pathStr = "download";
                break;
            case 4:
                pathStr = "lock";
                break;
            case 5:
                pathStr = "other";
                break;
            case 6:
                pathStr = "file";
                break;
            case 7:
                pathStr = "lockblu";
                break;

            case 8:
                pathStr = "tattoo";
                break;

            case 9:
                pathStr = "font";
                break;
            case 10:
                pathStr = "头像屋";
                break;
            case 11:
                pathStr = "wallpaper";
                break;
            case 12:
                pathStr = "avatar";
                break;

        }

        if (!TextUtils.isEmpty(pathStr)) {
            path = getAppDir() + File.separator + pathStr;
        } else {
            path = getAppDir() + File.separator + "other";
        }

        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so the returned File may not exist if creation
            // fails.
            dir.mkdirs();
        }
        return dir;
    }


    public static File getTempDir() {
        return getDirectory(1);
    }


    public static File getDownloadDir() {

        String downloadPath = AppContext.getInstance().
                getPreferences().getString("DOWNLOAD_PATH");

        if (!TextUtils.isEmpty(downloadPath)) {

            File file = new File(downloadPath);
            // The saved path is used only if it exists or can be created; otherwise the type 3
            // folder is returned and the saved path stays in preferences.
            if (file.exists() || file.mkdirs()) {
                return file;
            }
        }
        return getDirectory(3);
    }

    public static File getFontFile(String path) {
        return new File(getDirectory(9), getSafeFileName(path));
    }


    //以路径摘要命名，保留扩展名
    public static String getSafeFileName(String path) {
        // For example, "fonts/a.ttf" becomes the MD5 of the whole path plus ".ttf", while a path
        // without a dot gets the digest alone.
        String name = CodecUtil.md5(path);
        int i = path.lastIndexOf(".");
        if (i > -1) {
            name += path.substring(i, path.length());
        }
        return name;
    }

    public static String getAppDir() {
        return getStorageRoot() + File.separator + "haoduo";
    }


    public static String getStorageRoot() {
        String storageRoot;
        // External storage counts only in the MEDIA_MOUNTED state; every other state, such as
        // read-only or removed, uses the data directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //有SD卡
            storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            storageRoot = Environment.getDataDirectory().getAbsolutePath();
        }
        return storageRoot;
    }


    public static File getUserImageOutFile() {
        return new File(getDirectory(1), "USER_IMAGE_OUT.png");
    }

    public static File getUserImageFile() {
        return new File(getDirectory(1), "USER_IMAGE.png");
    }


    public static boolean setDownloadDir(File newDir) {

        // Only an existing or creatable folder is saved; null, or a folder that cannot be created,
        // returns false and keeps the previous setting.
        if (newDir != null && (newDir.exists() || newDir.mkdirs())) {
            AppContext.getInstance().getPreferences().putString("DOWNLOAD_PATH",
                    newDir.getAbsolutePath());
            return true;
        }
        return false;
    }


    public static String identity(String idLogin) {
        return idLogin;
    }

    public static String getSaltedHash(String string) {
        if (TextUtils.isEmpty(string)) {
            // Null or "" is returned as is, without hashing.
            return string;
        }
        // Hashes twice, appending the salt to the text of the first digest before hashing again.
        return CodecUtil.md5(CodecUtil.md5(string) + saltKey);
    }


}
