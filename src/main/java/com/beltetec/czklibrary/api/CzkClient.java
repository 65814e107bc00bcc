/*
 * Builds the shared CzkApi implementation on first use and runs its requests for the UI. getApi
 * creates it under the class lock. It uses an OkHttp client with CzkAuthInterceptor, Gson for
 * bodies and an RxJava 2 adapter so that the methods return Observables. call runs the work on an
 * I/O thread, delivers results on the main thread and ties the subscription to the caller's
 * CompositeDisposable.
 */
package com.beltetec.czklibrary.api;

import com.beltetec.czklibrary.net.config.ServerConfig;
import com.beltetec.network.interceptor.CzkAuthInterceptor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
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
            // Retrofit rejects a base URL without a trailing slash, and the slash lets relative
            // paths such as v1/stories resolve beneath it.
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

    /**
     * 请求在后台线程发出, 结果 (或错误) 交回主线程; 订阅加入调用方的 disposables, 随其一起取消
     */
    public static <T> void call(CompositeDisposable disposables, Observable<T> request, Consumer<T> onData, Consumer<Throwable> onError) {
        // If disposables is already disposed, add disposes the new subscription at once and its
        // results are not delivered.
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onData, onError));
    }

    /**
     * 界面上显示的错误信息
     */
    public static String message(Throwable throwable) {
        // String.valueOf turns a null message into the text null instead of failing.
        return String.valueOf(throwable.getMessage());
    }
}
