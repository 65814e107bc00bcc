package com.beltetec.oacguaa.sdk;

import com.beltetec.config2.ApiDomain;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class ApiClient {


    public ApiClient(String userAppName) {
        appName = userAppName;
    }

    private String appName;

    private OkHttpClient httpClient;
    private static OkHttpClient okHttpClient;
    private static d.e.a.Gson gson;
    private UserApi api;
    private static AuthApi tokenApi;

    private static OkHttpClient buildOkHttpClient() {
        synchronized (ApiClient.class) {
            if (okHttpClient == null) {

                synchronized (ApiClient.class) {

                    if (okHttpClient == null) {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        builder.c(5, TimeUnit.SECONDS);
                        builder.i(5, TimeUnit.SECONDS);
                        okHttpClient = builder.b();
                    }
                }

            }
            return okHttpClient;
        }
    }

    public static d.e.a.Gson getGson() {
        synchronized (ApiClient.class) {
            if (gson == null) {
                synchronized (ApiClient.class) {
                    if (gson == null) {
                        d.e.a.GsonBuilder builder = new d.e.a.GsonBuilder();
                        builder.c("yyyy-MM-dd'T'HH:mm:ssZ");

                        gson = builder.b();
                    }
                }
            }
            return gson;
        }
    }


    public static AuthApi getTokenApi() {
        synchronized (ApiClient.class) {
            if (tokenApi == null) {

                synchronized (ApiClient.class) {
                    if (tokenApi == null) {
                        Retrofit.Builder b = new Retrofit.Builder();
                        b.c(ApiDomain.getApiDomain())
                                .g(buildOkHttpClient())
                                .b(l.r.a.GsonConverterFactory.d(getGson()));

                        tokenApi = b.e().create(AuthApi.class);
                    }
                }

            }
            return tokenApi;
        }
    }

    private OkHttpClient buildHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.c(5, TimeUnit.SECONDS);
            builder.i(5, TimeUnit.SECONDS);

            builder.a(new TokenInterceptor(appName));

            httpClient = builder.b();
        }
        return httpClient;
    }

    public static void clearTokenApi() {
        tokenApi = null;
    }

    public UserApi getApi() {
        if (api == null) {

            Retrofit.Builder b = new Retrofit.Builder();

            b.c(ApiDomain.getApiDomain())
                    .g(buildHttpClient())
                    .a(l.q.a.RxJava2CallAdapterFactory.d())
                    .b(l.r.a.GsonConverterFactory.d(getGson()));

            api = b.e().create(UserApi.class);
        }
        return api;
    }


}
