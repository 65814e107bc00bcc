/*
 * Glide data fetcher that downloads one GlideUrl with OkHttp and hands the body stream to Glide.
 * loadData runs the call synchronously and keeps the Call, body and stream in fields. This lets
 * cancel abort the call from another thread, and lets cleanup close the stream and body once Glide
 * is done with them.
 */
package com.beltetec.imageloader.config;

import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

/**
 * 将会被使用的OkHTTP链接
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private final Call.Factory callFactory;
    private final GlideUrl glideUrl;
    //输入流
    private InputStream stream;
    //网络 okhttp3 请求响应
    private ResponseBody responseBody;
    /**
     * Volatile because cancel may read it on a different thread from the one that assigned it in
     * loadData.
     */
    private volatile Call call;

    public OkHttpStreamFetcher(Call.Factory callFactory, GlideUrl glideUrl) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
    }

    //获取下载的数据类型
    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    //结束请求是使用
    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // 关闭失败时忽略
        }

        if (responseBody != null) {
            responseBody.close();
        }
    }

    //取消请求使用的
    @Override
    public void cancel() {
        // Copied to a local so the null check and cancel act on the same Call.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the data came from the network.
        return DataSource.REMOTE;
    }

    //开始执行okhttp 请求
    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(glideUrl.toStringUrl());
            Request request = builder.build();
            call = callFactory.newCall(request);
            // execute blocks until the response headers arrive; network errors surface as
            // IOException and reach onLoadFailed.
            Response response = call.execute();
            // The body is kept before the status check so cleanup() can still close it when the
            // request fails.
            responseBody = response.body();
            //如果okhttp的返回值为 请求失败
            if (!response.isSuccessful()) {
                //如果是错误状态 抛出异常
                throw new IOException("Request failed with code: " + response.code());
            }
            //注意，此时还没有把数据给读出来，数据在responseBody.byteStream() 流里面呢
            long contentLen = responseBody.contentLength();
            //最核心的工作 将 responseBody的stream流给读出来赋值成这个InputStream 好进行后续图片加载的工作
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLen);
            //最后回调一下，告诉框架数据已就绪
            callback.onDataReady(stream);
        } catch (IOException e) {
            // Non-success status codes arrive here too, as the IOException thrown above.
            callback.onLoadFailed(e);
        }

    }
}
