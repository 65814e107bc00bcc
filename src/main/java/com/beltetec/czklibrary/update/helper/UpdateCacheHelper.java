/*
 * Deletes leftover .apk files from a storage directory, either on an RxJava io thread through
 * start or on the caller's thread through clearCache.
 */
package com.beltetec.czklibrary.update.helper;

import com.beltetec.app.store.StoragePaths;

import java.io.File;

import io.reactivex.schedulers.Schedulers;

/**
 * 更新缓存: 更新对话框下载的安装包 (file 目录下的 .apk)
 */
public final class UpdateCacheHelper {

    private UpdateCacheHelper() {
    }

    /**
     * 启动时在后台清掉上次留下的安装包
     */
    public static void start() {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                clearCache();
            }
        });
    }

    public static void clearCache() {
        // listFiles gives null when the directory is missing or cannot be read, which ends the
        // clean-up without deleting anything.
        File[] files = StoragePaths.getDirectory(6).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only regular files ending in .apk are deleted; subdirectories and other files stay,
            // and a failed delete is not reported.
            if (file.isFile() && file.getName().endsWith(".apk")) {
                file.delete();
            }
        }
    }
}
