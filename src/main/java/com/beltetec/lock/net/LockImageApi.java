/*
 * Retrofit declaration of the picture request. Its path starts with "/", so it resolves against
 * the host root and drops any path in the base address.
 */
package com.beltetec.lock.net;

import com.beltetec.lock.data.model.LockDataResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LockImageApi {

    /**
     * 锁屏图片
     */
    @GET("/tupian.php")
    Observable<LockDataResponse> getPictures(@QueryMap Map<String, Object> params);
}
