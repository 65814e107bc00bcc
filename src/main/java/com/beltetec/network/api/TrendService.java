/*
 * Declares the Retrofit calls behind TrendApi. All of them target /haoduo.php and tell actions
 * apart only by the m and a entries of the query map, where each value is sent in its string form.
 * POST methods take a ready-made JSON RequestBody, and GET methods send everything in the query.
 */
package com.beltetec.network.api;

import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TrendService {

    /**
     * The leading slash makes the path absolute, so it replaces any path part of the base URL held
     * by RetrofitClient.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/haoduo.php")
    Call<CommentData> postComment(@QueryMap Map<String, Object> parameters,
                                  @Body RequestBody body);

    @GET("/haoduo.php")
    Call<ResponseBody> getRawResult(@QueryMap Map<String, Object> parameters);

    /**
     * Declared exactly like getRawResult, so the two calls differ only in name.
     */
    @GET("/haoduo.php")
    Call<ResponseBody> getPlainResult(@QueryMap Map<String, Object> parameters);

    @GET("/haoduo.php")
    Call<TrendData> getTrend(@QueryMap Map<String, Object> parameters);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/haoduo.php")
    Call<ResponseBody> postRawResult(@QueryMap Map<String, Object> parameters,
                                     @Body RequestBody body);

    @GET("/haoduo.php")
    Call<CbContentList<TrendData>> getTrendPage(@QueryMap Map<String, Object> parameters);

    @GET("/haoduo.php")
    Call<CbContentList<CommentData>> getReplyPage(@QueryMap Map<String, Object> parameters);

    @GET("/haoduo.php")
    Call<CbContentList<CommentData>> getCommentPage(@QueryMap Map<String, Object> parameters);
}
