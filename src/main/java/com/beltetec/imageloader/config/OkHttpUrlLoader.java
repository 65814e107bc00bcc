package com.beltetec.imageloader.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.o.g_2;
import com.bumptech.glide.load.o.n;
import com.bumptech.glide.load.o.o;
import com.bumptech.glide.load.o.r;

import i.e_2;

import java.io.InputStream;

/**
 * 核心的工厂类
 * model Date 将 glideUrl 用okhttp请求成输入流 InputStream
 */
public class OkHttpUrlLoader implements n<g_2, InputStream> {

    private final e_2.a callFactory;

    public OkHttpUrlLoader(@NonNull e_2.a callFactory) {
        this.callFactory = callFactory;
    }


    //这里最核心要返回一个新的OkHttpStreamFetcher对象，毕竟真正的工作只能放在loadData里去做。就是把glideUrl给传进去，和callFactory
    @Nullable
    @Override
    public n.a<InputStream> b(@NonNull g_2 glideUrl, int width, int height, @NonNull i_2 options) {
        // The URL itself is the cache key, and each load gets a new fetcher because a fetcher
        // holds per-request state.
        return new n.a<>(glideUrl, new OkHttpStreamFetcher(callFactory, glideUrl));
    }

    //判断GlideUrl能否被处理，总是返回 true
    @Override
    public boolean a(@NonNull g_2 glideUrl) {
        // Claims every URL, so this loader handles all requests for the model type.
        return true;
    }

    //这个就是包装一下okhttp的OkHttpUrlLoader
    public static class OkHttpLoaderFactory implements o<g_2, InputStream> {
        //okhttp3.call.factory用于生成call
        private e_2.a callFactory;

        public OkHttpLoaderFactory(e_2.a callFactory) {
            this.callFactory = callFactory;
        }

        @NonNull
        @Override
        public n<g_2, InputStream> b(@NonNull r multiFactory) {
            // All loaders share the factory's single call factory, and so one OkHttp client.
            return new OkHttpUrlLoader(callFactory);
        }
    }
}
