/*
 * Lazily builds one shared Gson under a lock on the class and returns it on every call. Its dates
 * are read and written in a pattern with a literal T and a numeric zone offset such as +0000.
 */
package com.beltetec.http.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * gson provider
 * 返回一些gson构造的工具类
 */
public class GsonProvider {
    private static Gson gson;

    /**
     * 返回创建好的gson
     *
     * @return gson
     */
    public static Gson getGson() {
        synchronized (GsonProvider.class) {
            if (gson == null) {
                synchronized (GsonProvider.class) {
                    if (gson == null) {
                        GsonBuilder builder = new GsonBuilder();
                        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                        gson = builder.create();
                    }
                }
            }
        }
        return gson;
    }
}
