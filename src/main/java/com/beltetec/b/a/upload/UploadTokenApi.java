/*
 * Retrofit interface for the upload token request. It POSTs to /haoduo.php with query parameters
 * from a map and a prebuilt body, and reads the reply as a list of token records.
 */
package com.beltetec.b.a.upload;

import retrofit2.Call;
import com.beltetec.haoduo.request.data.cbdata.CbUploadTokenData;

import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UploadTokenApi {
    @POST("/haoduo.php")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<List<CbUploadTokenData>> fetchUploadToken(
            @QueryMap Map<String, Object> param,
            @Body RequestBody body
    );
}
