/*
 * Hands out folders under a czk folder on external storage, creating each one on first use, plus
 * fixed capture and crop files in the cache folder.
 */
package com.beltetec.czklibrary.util;

import android.os.Environment;

import java.io.File;

/**
 * 图片、缓存、拍照与裁剪文件的存放目录
 */
public final class ImageFiles {

    private static final String ROOT = "czk";

    private ImageFiles() {
    }

    private static File dir(String name) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT), name);
        // mkdirs also builds a missing czk parent; an empty name yields the czk folder itself.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDefaultDir() {
        return dir("");
    }

    public static File getImageDir() {
        return dir("image");
    }

    public static File getCacheDir() {
        return dir("cache");
    }

    /**
     * type 1: 图片目录, 其他: 缓存目录
     */
    public static File getDir(int type) {
        return type == 1 ? getImageDir() : getCacheDir();
    }

    /**
     * Both int overloads go by type alone, not by their names: getCacheDir(1) gives the image
     * folder.
     */
    public static File getImageDir(int type) {
        return getDir(type);
    }

    public static File getCacheDir(int type) {
        return getDir(type);
    }

    public static File getCaptureFile() {
        // The names are fixed, so each capture or crop overwrites the previous file.
        return new File(getCacheDir(), "capture.jpg");
    }

    public static File getCropFile() {
        return new File(getCacheDir(), "crop.jpg");
    }
}
