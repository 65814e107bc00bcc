package com.beltetec.imageloader.config;

import android.support.annotation.NonNull;

import com.bumptech.glide.i_2;
import com.bumptech.glide.load.m.d_2;
import com.bumptech.glide.load.o.g_2;

import i.a0;
import i.c0;
import i.d0;
import i.e_2;

import java.io.IOException;
import java.io.InputStream;

/**
 * 将会被使用的OkHTTP链接
 */
public class OkHttpStreamFetcher implements d_2<InputStream> {
    /**
     * Runs one request per fetcher; call is volatile so cancel() on another thread sees the call
     * that is in flight.
     */
    private final e_2.a callFactory;
    private final g_2 glideUrl;
    //输入流
    private InputStream stream;
    //网络 okhttp3 请求响应
    private d0 responseBody;
    private volatile e_2 call;

    public OkHttpStreamFetcher(e_2.a callFactory, g_2 glideUrl) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
    }

    //获取下载的数据类型
    @NonNull
    @Override
    public Class<InputStream> a() {
        return InputStream.class;
    }

    //结束请求是使用
    @Override
    public void b() {
        // Closes the stream before the body; a close failure on the stream is swallowed so the
        // body is still closed.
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
        // Copied to a local so the null check and the cancel act on the same call.
        e_2 local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @NonNull
    @Override
    public com.bumptech.glide.load.a d() {
        return com.bumptech.glide.load.a.REMOTE;
    }

    //开始执行okhttp 请求
    @Override
    public void e(@NonNull i_2 priority, @NonNull d_2.a<? super InputStream> callback) {
        try {
            a0.a builder = new a0.a();
            builder.q(glideUrl.h());
            a0 request = builder.b();
            call = callFactory.a(request);
            // A blocking execute; this method must run off the main thread.
            c0 response = call.execute();
            // The body is kept before the status check so b() can still close it when the request
            // fails.
            responseBody = response.b();
            //如果okhttp的返回值为 请求失败
            if (!response.z()) {
                //如果是错误状态 抛出异常
                throw new IOException("Request failed with code: " + response.n());
            }
            //注意，此时还没有把数据给读出来，数据在responseBody.byteStream() 流里面呢
            long contentLen = responseBody.w();
            //最核心的工作 将 responseBody的stream流给读出来赋值成这个InputStream 好进行后续图片加载的工作
            stream = com.bumptech.glide.util.c_2.d(responseBody.b(), contentLen);
            //最后回调一下，告诉框架数据已就绪
            callback.f(stream);
        } catch (IOException e) {
            // Only IOExceptions are reported; other runtime exceptions propagate to the caller.
            callback.c(e);
        }

    }
}
