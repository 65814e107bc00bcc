/*
 * Declares the single multipart POST to /haoduo.php used by ImageUploadApi, with the action chosen
 * through the query map.
 */
package com.beltetec.network.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface UploadService {
    @Multipart
    @POST("/haoduo.php")
    Call<ResponseBody> uploadParts(@QueryMap Map<String, Object> parameters,
                                   @Part List<MultipartBody.Part> partMap);
}
