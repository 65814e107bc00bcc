/*
 * Keeps a cache folder path and size limit set by init. saveBitmap saves bitmaps to files off the
 * main thread, and getFolderSize sums the bytes under a folder recursively.
 */
package com.beltetec.czklibrary.util.cache;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片缓存目录与大小, 位图保存
 */
public final class CacheConfig {

    private static String cachePath;
    private static long maxCacheSize;

    private CacheConfig() {
    }

    public static void init(String path, long maxSize) {
        cachePath = path;
        maxCacheSize = maxSize;
        // Creates the folder and its parents at once; existing folders are left as they are.
        new File(path).mkdirs();
    }

    /**
     * 在 io 线程把位图存为 dir/name, 发出保存后的文件
     */
    public static Observable<File> saveBitmap(final Bitmap bitmap, final String dir, final String name) {
        // Runs only when subscribed, on the io scheduler; any failure to open or write the file
        // arrives as onError.
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File folder = new File(dir);
                folder.mkdirs();
                File file = new File(folder, name);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // The format follows the name: .png gives PNG, anything else gives JPEG at
                    // quality 90, and PNG ignores the quality. The finally block closes the stream
                    // even if compress throws.
                    bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                return file;
            }
        }).subscribeOn(Schedulers.io());
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles can return null, for example on a read error, and that case counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
