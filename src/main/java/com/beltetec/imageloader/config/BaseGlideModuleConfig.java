/*
 * Abstract Glide module that sets up the app-wide image pipeline. applyOptions installs a disk
 * cache, a memory cache and a bitmap pool sized from the device, plus a default decode format.
 * registerComponents sends GlideUrl loads through an OkHttp client. Subclasses must supply
 * getCacheDirectory and may override the other create and get methods to change sizes or formats;
 * the disk cache is built once, lazily, and reused by every factory build.
 */
package com.beltetec.imageloader.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.OkHttpClient;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * 基础Glide 配置，包含 diskcache 和 okhttp 请求图片
 * 生成的使用该model 处理图片请求
 * <p>
 * AppGlideModule
 */
public abstract class BaseGlideModuleConfig extends AppGlideModule {

    /**
     * Cached disk cache instance; getDiskCache fills it on first use and returns it unchanged
     * afterwards.
     */
    public DiskCache diskCache;

    //配置 diskcache  设置磁盘缓存
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //磁盘缓存
        builder.setDiskCache(createDiskCacheFactory());
        // The calculator derives default sizes from the device's memory and screen, and those
        // defaults are passed to the overridable create methods.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        //设置内存缓存大小
        builder.setMemoryCache(createMemoryCache(defaultMemoryCacheSize));
        //自定义设置 内存缓存池大小
        builder.setBitmapPool(createBitmapPool(defaultBitmapPoolSize));
        //配置 图片解码格式
        builder.setDefaultRequestOptions(
                new RequestOptions()
                        .format(getDecodeFormat())
        );
    }

    //设置图片质量(压缩格式)
    public DecodeFormat getDecodeFormat() {
        return DecodeFormat.DEFAULT;
    }

    //创建 bitmap 缓存池
    public BitmapPool createBitmapPool(int defaultBitmapPoolSize) {
        return new LruBitmapPool(defaultBitmapPoolSize);
    }

    // 磁盘内缓存大小250兆
    public int getDiskCacheSize() {
        // 250 * 1024 * 1024 = 262,144,000 bytes.
        return 250 * 1024 * 1024;
    }

    //缓存根据的地址。
    //这个是个抽象方法。要自己实现：
    public abstract File getCacheDirectory();

    //设置磁盘缓存在内部磁盘中
    public DiskCache getDiskCache() {
        if (diskCache == null) {
            synchronized (BaseGlideModuleConfig.class) {
                if (diskCache == null) {
                    // Checked again inside the lock so that two concurrent first calls create only
                    // one cache.
                    diskCache = DiskLruCacheWrapper.create(getCacheDirectory(), getDiskCacheSize());
                }
            }
        }
        return diskCache;
    }

    //创建缓存工厂
    public DiskCache.Factory createDiskCacheFactory() {
        return new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // Each build returns the same lazily created instance instead of a fresh cache.
                return getDiskCache();
            }
        };
    }

    //创建内存缓存
    public MemoryCache createMemoryCache(int defaultMemoryCacheSize) {
        return new LruResourceCache(defaultMemoryCacheSize);
    }


    //OkHttp 请求构建 图片加载的生成
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间 SECONDS
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        // A failed connection is retried by OkHttp before the load is reported as failed.
        builder.retryOnConnectionFailure(true);
        OkHttpClient client = builder.build();
        // replace removes the default GlideUrl-to-InputStream loaders, so network image loads go
        // through OkHttpUrlLoader and this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.OkHttpLoaderFactory(client));
    }


}
