package com.beltetec.imageloader.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.load.n.a0.h_2;
import com.bumptech.glide.load.n.a0.i_2;
import com.bumptech.glide.load.n.z.k_2;
import com.bumptech.glide.load.o.g_2;

import i.x;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * 基础Glide 配置，包含 diskcache 和 okhttp 请求图片
 * 生成的使用该model 处理图片请求
 * <p>
 * AppGlideModule
 */
public abstract class BaseGlideModuleConfig extends com.bumptech.glide.p.a {

    /**
     * Created lazily by getDiskCache and then shared by every factory call.
     */
    public com.bumptech.glide.load.n.a0.a diskCache;

    //配置 diskcache  设置磁盘缓存
    @Override
    public void b(Context context, f_2 builder) {
        //磁盘缓存
        builder.d(createDiskCacheFactory());
        // Default sizes come from the calculator for this device and are passed to the overridable
        // create methods.
        i_2 calculator = new i_2.a(context).a();
        int defaultMemoryCacheSize = calculator.d();
        int defaultBitmapPoolSize = calculator.b();
        //设置内存缓存大小
        builder.e(createMemoryCache(defaultMemoryCacheSize));
        //自定义设置 内存缓存池大小
        builder.b(createBitmapPool(defaultBitmapPoolSize));
        //配置 图片解码格式
        builder.c(
                new com.bumptech.glide.r.e_2()
                        .r(getDecodeFormat())
        );
    }

    //设置图片质量(压缩格式)
    public com.bumptech.glide.load.b_2 getDecodeFormat() {
        return com.bumptech.glide.load.b_2.c;
    }

    //创建 bitmap 缓存池
    public com.bumptech.glide.load.n.z.e_2 createBitmapPool(int defaultBitmapPoolSize) {
        return new k_2(defaultBitmapPoolSize);
    }

    // 磁盘内缓存大小250兆
    public int getDiskCacheSize() {
        // 250 * 1024 * 1024 = 262,144,000 bytes, which still fits in an int.
        return (int) (250 * 1024 * 1024);
    }

    //缓存根据的地址。
    //这个是个抽象方法。要自己实现：
    public abstract File getCacheDirectory();

    //设置磁盘缓存在内部磁盘中
    public com.bumptech.glide.load.n.a0.a getDiskCache() {
        if (diskCache == null) {
            // The lock is on the class, so all subclasses share one lock, while each instance
            // still keeps its own cache field.
            synchronized (BaseGlideModuleConfig.class) {
                if (diskCache == null) {
                    diskCache = com.bumptech.glide.load.n.a0.e_2.d(getCacheDirectory(), getDiskCacheSize());
                }
            }
        }
        return diskCache;
    }

    //创建缓存工厂
    public com.bumptech.glide.load.n.a0.a.a_2 createDiskCacheFactory() {
        return new com.bumptech.glide.load.n.a0.a.a_2() {
            @Override
            public com.bumptech.glide.load.n.a0.a a() {
                return getDiskCache();
            }
        };
    }

    //创建内存缓存
    public h_2 createMemoryCache(int defaultMemoryCacheSize) {
        return new com.bumptech.glide.load.n.a0.g_2(defaultMemoryCacheSize);
    }


    //OkHttp 请求构建 图片加载的生成
    @Override
    public void a(@NonNull Context context, @NonNull e_2 glide, @NonNull j_2 registry) {
        x.b_2 builder = new x.b_2();
        //设置超时时间 SECONDS
        builder.c(60, TimeUnit.SECONDS);
        builder.i(60, TimeUnit.SECONDS);
        builder.k(30, TimeUnit.SECONDS);
        builder.j(true);
        x client = builder.b();
        // Replaces how the URL model type is fetched, so image requests go through this OkHttp
        // client.
        registry.d(g_2.class, InputStream.class, new OkHttpUrlLoader.OkHttpLoaderFactory(client));
    }


}
