package com.beltetec.czklibrary.api;

import com.beltetec.czklibrary.net.config.ServerConfig;
import com.beltetec.network.interceptor.CzkAuthInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 故事模块的服务接口实例, 首次使用时创建; 请求带上用户中心"CZK"的令牌
 */
public final class CzkClient {

    private static CzkApi api;

    private CzkClient() {
    }

    public static synchronized CzkApi getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(ServerConfig.BASE_URL + "/")
                    .client(new OkHttpClient.Builder().addInterceptor(new CzkAuthInterceptor()).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(CzkApi.class);
        }
        return api;
    }
}
