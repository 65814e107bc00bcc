/*
 * Builds and caches one Gson, one OkHttpClient and one Retrofit for the API domain. Every Retrofit
 * made here, including ones from createRetrofit for other URLs, shares that Gson and client, and
 * so the TokenInterceptor. getRetrofit, getDefaultRetrofit and getRetrofitInstance return the same
 * cached instance until resetRetrofit clears it.
 */
package com.beltetec.network.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.beltetec.config.AppUrls;
import com.beltetec.network.interceptor.TokenInterceptor;

public class RetrofitClient {

    /**
     * Cleared by resetRetrofit; the next getRetrofitInstance call then rebuilds it against the
     * current AppUrls.getApiDomain().
     */
    private static Retrofit retrofit = null;

    private static Gson gson;

    private static OkHttpClient httpClient;

    public static Retrofit getRetrofit( ) {
        return getRetrofitInstance();
    }

    public static Gson getGson() {
        // Each getter holds the class lock for the whole check-and-create, so concurrent first
        // calls create a single instance; the inner synchronized block re-enters the same lock.
        synchronized (RetrofitClient.class) {
            if (gson == null) {
                synchronized (RetrofitClient.class) {
                    if (gson == null) {
                        GsonBuilder builder = new GsonBuilder();
                        // Dates must carry a numeric zone offset after the seconds, such as +0800,
                        // for Gson to parse them.
                        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                        gson = builder.create();
                    }
                }
            }
            return gson;
        }
    }

    public static OkHttpClient getHttpClient() {
        synchronized (RetrofitClient.class) {
            if (httpClient == null) {
                synchronized (RetrofitClient.class) {
                    if (httpClient == null) {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        //设置超时时间
                        builder.connectTimeout(20L, TimeUnit.SECONDS);
                        builder.readTimeout(20L, TimeUnit.SECONDS);
                        builder.addInterceptor(new TokenInterceptor());
                        httpClient= builder.build();
                    }
                }
            }
            return httpClient;
        }
    }


    //单例模式
    public static Retrofit getRetrofitInstance()  {
        synchronized (RetrofitClient.class) {
            if (retrofit == null) {
                synchronized (RetrofitClient.class) {
                    if (retrofit == null) {
                        retrofit = createRetrofit(AppUrls.getApiDomain());
                    }
                }
            }
            return retrofit;
        }
    }

    public static Retrofit getDefaultRetrofit(){
        return getRetrofitInstance();
    }

    /**
     * Does not cache its result: each call builds a new Retrofit, though it uses the shared Gson
     * and OkHttpClient.
     */
    public static Retrofit createRetrofit(String url) {
        //添加RxJava转换工程，为了给Observable做服务
        Retrofit.Builder builder=new Retrofit.Builder();
        builder.baseUrl(url);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(getGson()));  //添加解析工厂
        builder.client(getHttpClient());//设置OkHttpClient
        return builder.build();
    }

    public static void resetRetrofit() {
        retrofit = null;
    }


}
