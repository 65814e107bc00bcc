package com.beltetec.czklibrary.imageload;

import android.content.Context;

import c.x;

import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.b.a.f_2;
import com.bumptech.glide.load.b.b.e_2;
import com.bumptech.glide.load.b.b.g;
import com.bumptech.glide.load.b.b.i;
import com.bumptech.glide.load.c.d_2;
import com.beltetec.czklibrary.utils.DiskCacheUtil;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Glide module: sets disk and memory cache sizes and plugs in an OkHttp loader for network images.
 */
public class GlideModuleConfig implements com.bumptech.glide.e.a_2 {

    public static com.bumptech.glide.load.b.b.a_2 diskCache;


    /**
     * Lazily created and shared; synchronized so two callers cannot build two caches.
     */
    public static synchronized com.bumptech.glide.load.b.b.a_2 getDiskCache() {
        if (diskCache == null) {
            // 250 * 1024 * 1024 = 262,144,000 bytes, the 250M cache limit.
            diskCache = e_2.a(DiskCacheUtil.getImageCacheDir(), 250 * 1024 * 1024);

        }
        return diskCache;
    }


    @Override
    public void a(Context context, h_2 builder) {
        //磁盘缓存
        diskCache = e_2.a(DiskCacheUtil.getImageCacheDir(), 250 * 1024 * 1024);
        //250M
        builder.a(new com.bumptech.glide.load.b.b.a_2.a_3() {
            @Override
            public com.bumptech.glide.load.b.b.a_2 a() {
                // The factory returns the shared static cache rather than building a new one.
                return getDiskCache();
            }
        });
        //计算合适的大小
        i calculator = new i(context);
        // Memory cache and bitmap pool sizes come from the calculator for this device.
        int defaultMemoryCacheSize = calculator.a();
        int defaultBitmapPoolSize = calculator.b();

        builder.a(new g(defaultMemoryCacheSize));
        builder.a(new f_2(defaultBitmapPoolSize));

        builder.a(com.bumptech.glide.load.a_2.d);

    }

    @Override
    public void a(Context context, g_2 registry) {
        // Timeouts of 60s, 60s and 30s apply to image downloads made through this client.
        x client = new x.a_2()
                .a(60L, TimeUnit.SECONDS)
                .b(60L, TimeUnit.SECONDS).c(30L, TimeUnit.SECONDS)
                .a(true)
                .a();
        // Registered so every Glide network model loads its InputStream through OkHttp.
        registry.a(d_2.class, InputStream.class,
                new OkHttpUrlLoader.Factory(client));

    }
}
