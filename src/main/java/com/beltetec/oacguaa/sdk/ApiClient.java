/*
 * Builds and caches the OkHttp, Gson and Retrofit objects that the SDK talks through. The static
 * state is shared by every instance and built lazily under the ApiClient class lock: a plain
 * OkHttp client, one Gson, and the AuthApi proxy used for token calls. Each instance also holds
 * its own OkHttp client, which carries a TokenInterceptor bound to the app name, and a UserApi
 * proxy built on that client. Both Retrofit builders read the base URL from ApiDomain only when
 * the proxy is first built.
 */
package com.beltetec.oacguaa.sdk;

import com.beltetec.config2.ApiDomain;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ApiClient {


    /**
     * The app name is only used later, when buildHttpClient hands it to the TokenInterceptor.
     */
    public ApiClient(String userAppName) {
        appName = userAppName;
    }

    private String appName;

    private OkHttpClient httpClient;
    /**
     * Shared client with no interceptor; getTokenApi is its only user.
     */
    private static OkHttpClient okHttpClient;
    private static Gson gson;
    private UserApi api;
    private static AuthApi tokenApi;

    /**
     * Creates the shared client on first call with 5-second connect and read timeouts. Because the
     * whole check runs under the class lock, concurrent callers all get the same instance.
     */
    private static OkHttpClient buildOkHttpClient() {
        synchronized (ApiClient.class) {
            if (okHttpClient == null) {

                synchronized (ApiClient.class) {

                    if (okHttpClient == null) {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        builder.connectTimeout(5, TimeUnit.SECONDS);
                        builder.readTimeout(5, TimeUnit.SECONDS);
                        okHttpClient = builder.build();
                    }
                }

            }
            return okHttpClient;
        }
    }

    public static Gson getGson() {
        synchronized (ApiClient.class) {
            if (gson == null) {
                synchronized (ApiClient.class) {
                    if (gson == null) {
                        GsonBuilder builder = new GsonBuilder();
                        // The trailing Z reads and writes the zone as a numeric offset such as
                        // +0800.
                        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

                        gson = builder.create();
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
                        // No RxJava call adapter is added here, so AuthApi methods return plain
                        // Calls that UaaService runs synchronously with execute().
                        Retrofit.Builder b = new Retrofit.Builder();
                        b.baseUrl(ApiDomain.getApiDomain())
                                .client(buildOkHttpClient())
                                .addConverterFactory(GsonConverterFactory.create(getGson()));

                        tokenApi = b.build().create(AuthApi.class);
                    }
                }

            }
            return tokenApi;
        }
    }

    /**
     * Kept per instance rather than static because the interceptor is bound to this client's app
     * name. It is built once, on the first getApi call.
     */
    private OkHttpClient buildHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(5, TimeUnit.SECONDS);
            builder.readTimeout(5, TimeUnit.SECONDS);

            builder.addInterceptor(new TokenInterceptor(appName));

            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * Drops only the cached proxy. The next getTokenApi builds a new one, which reads ApiDomain
     * again and reuses the shared client and Gson.
     */
    public static void clearTokenApi() {
        tokenApi = null;
    }

    /**
     * Built once per instance. The RxJava2 adapter lets UserApi methods return Observables
     * alongside Calls, and the shared Gson converter applies the date format above.
     */
    public UserApi getApi() {
        if (api == null) {

            Retrofit.Builder b = new Retrofit.Builder();

            b.baseUrl(ApiDomain.getApiDomain())
                    .client(buildHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(getGson()));

            api = b.build().create(UserApi.class);
        }
        return api;
    }


}
