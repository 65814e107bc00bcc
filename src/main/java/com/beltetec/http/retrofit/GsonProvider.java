package com.beltetec.http.retrofit;

import d.e.a.f_2;
import d.e.a.g_2;

/**
 * gson provider
 * 返回一些gson构造的工具类
 */
public class GsonProvider {
    private static f_2 gson;

    /**
     * 返回创建好的gson
     *
     * @return gson
     */
    public static f_2 getGson() {
        // The outer lock is already held for every call, so the inner synchronized and second null
        // check add nothing further; the instance is built once and shared.
        synchronized (GsonProvider.class) {
            if (gson == null) {
                synchronized (GsonProvider.class) {
                    if (gson == null) {
                        g_2 builder = new g_2();
                        // Date pattern used for every date field serialized or parsed through this
                        // shared instance.
                        builder.c("yyyy-MM-dd'T'HH:mm:ssZ");
                        gson = builder.b();
                    }
                }
            }
        }
        return gson;
    }
}
