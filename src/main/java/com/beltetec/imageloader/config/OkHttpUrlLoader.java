/*
 * Connects Glide's GlideUrl model to OkHttp. The nested factory, registered by
 * BaseGlideModuleConfig, builds loaders that share one Call.Factory. Each load request gets a new
 * OkHttpStreamFetcher that does the download.
 */
package com.beltetec.imageloader.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import okhttp3.Call;

import java.io.InputStream;

/**
 * 核心的工厂类
 * model Date 将 glideUrl 用okhttp请求成输入流 InputStream
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory callFactory;

    public OkHttpUrlLoader(@NonNull Call.Factory callFactory) {
        this.callFactory = callFactory;
    }


    //这里最核心要返回一个新的OkHttpStreamFetcher对象，毕竟真正的工作只能放在loadData里去做。就是把glideUrl给传进去，和callFactory
    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl glideUrl, int width, int height, @NonNull Options options) {
        // The GlideUrl is the cache key, so the requested width, height and options do not change
        // it. A fresh fetcher per request keeps each request's Call and stream state separate.
        return new LoadData<>(glideUrl, new OkHttpStreamFetcher(callFactory, glideUrl));
    }

    //判断GlideUrl能否被处理，总是返回 true
    @Override
    public boolean handles(@NonNull GlideUrl glideUrl) {
        return true;
    }

    //这个就是包装一下okhttp的OkHttpUrlLoader
    public static class OkHttpLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        //okhttp3.call.factory用于生成call
        private Call.Factory callFactory;

        public OkHttpLoaderFactory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Every build returns a new loader over the same Call.Factory passed to the
            // constructor.
            return new OkHttpUrlLoader(callFactory);
        }

        @Override
        public void teardown() {
        }
    }
}
