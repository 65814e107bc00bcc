/*
 * Fetches lock-screen picture entries through Retrofit. fetchChangeScreenPics builds query
 * parameters, calls LockImageApi on the shared Retrofit instance, runs the request on the io
 * scheduler and unwraps the item list. The instance is built once, lazily, from ImageUrls.baseUrl,
 * so changing that field after the first call has no effect.
 */
package com.beltetec.lock.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.beltetec.lock.data.model.LockDataResponse;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LockApiClient {
    private static Retrofit retrofit;

    public static Observable<List<LockDataResponse.LockData.FileItem>> fetchChangeScreenPics(int num) {
        Map<String, Object> params = new HashMap<>();
        params.put("m", "LockScreenTest");
        params.put("a", "changescreenpic");
        // The map becomes the query string; num 5 gives m=LockScreenTest&a=changescreenpic&num=5.
        params.put("num", num);
        return getRetrofit().create(LockImageApi.class)
                .getPictures(params)
                .subscribeOn(Schedulers.io())
                .map(new Function<LockDataResponse, List<LockDataResponse.LockData.FileItem>>() {
                    @Override
                    public List<LockDataResponse.LockData.FileItem> apply(@NonNull
                                                                          LockDataResponse response) throws Exception {
                        // A null data field throws here, and the error reaches the subscriber as
                        // onError.
                        return response.getData().getItems();
                    }
                });
    }

    public static Retrofit getRetrofit() {
        // The outer lock already serializes every call, so the inner check always sees any earlier
        // result.
        synchronized (LockApiClient.class) {
            if (retrofit == null) {
                synchronized (LockApiClient.class) {
                    if (retrofit == null) {
                        retrofit = createRetrofit(ImageUrls.baseUrl);
                    }
                }
            }
            return retrofit;
        }
    }

    public static Retrofit createRetrofit(String baseUrl) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Gson reads and writes Date fields in this pattern, with a numeric zone offset such as
        // +0800.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Gson gson = gsonBuilder.create();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        // Lets interface methods return RxJava 2 Observables instead of Call.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        return builder.build();
    }

}
