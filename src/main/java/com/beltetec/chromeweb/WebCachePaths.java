/*
 * Returns the paths of two app-private directories; getDir creates each one, with an app_ prefix,
 * when it is missing.
 */
package com.beltetec.chromeweb;

import android.content.Context;

/**
 * 网页缓存的目录: 应用缓存与网页数据库, 都在应用的私有目录里
 */
public final class WebCachePaths {

    private WebCachePaths() {
    }

    public static String getAppCachePath(Context context) {
        return context.getDir("webview_cache", Context.MODE_PRIVATE).getPath();
    }

    public static String getDatabasePath(Context context) {
        return context.getDir("webview_database", Context.MODE_PRIVATE).getPath();
    }
}
