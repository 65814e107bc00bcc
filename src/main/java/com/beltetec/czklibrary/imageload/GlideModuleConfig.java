/*
 * Configures Glide in four ways. It sets a 250 MB disk cache under ImageFiles.getCacheDir(). It
 * sizes the memory cache and bitmap pool with MemorySizeCalculator. It sets a default decode
 * format. It loads network GlideUrl images through an OkHttp client. applyOptions stores the disk
 * cache in the static field, and the factory hands that same instance back through getDiskCache,
 * which other code can also call to reach the cache.
 */
package com.beltetec.czklibrary.imageload;

import android.content.Context;

import com.beltetec.czklibrary.util.ImageFiles;
import com.beltetec.imageloader.config.OkHttpUrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.OkHttpClient;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class GlideModuleConfig implements GlideModule {

    /**
     * Shared by Glide's cache factory and static callers; applyOptions assigns it, and
     * getDiskCache creates it only if it is still null.
     */
    public static DiskCache diskCache;


    /**
     * Synchronized so that concurrent first calls create only one cache instance.
     */
    public static synchronized DiskCache getDiskCache() {
        if (diskCache == null) {
            // The size limit is 250 * 1024 * 1024 = 262,144,000 bytes.
            diskCache = DiskLruCacheWrapper.create(ImageFiles.getCacheDir(), 250 * 1024 * 1024);

        }
        return diskCache;
    }


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //磁盘缓存
        diskCache = DiskLruCacheWrapper.create(ImageFiles.getCacheDir(), 250 * 1024 * 1024);
        //250M
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // This returns the instance already stored in diskCache instead of building a new
                // one, so Glide and callers of getDiskCache share one cache.
                return getDiskCache();
            }
        });
        //计算合适的大小
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        // These are the sizes Glide computes for this device, passed unchanged into the LRU memory
        // cache and the bitmap pool.
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(defaultBitmapPoolSize));

        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.DEFAULT));

    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Connecting and reading may each take up to 60 s and writing up to 30 s, and failed
        // connections are retried.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // Replacing the GlideUrl-to-InputStream loader sends every network image fetch through
        // this client instead of Glide's default HTTP stack.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.OkHttpLoaderFactory(client));

    }
}
