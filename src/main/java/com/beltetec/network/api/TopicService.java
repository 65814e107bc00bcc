/*
 * Retrofit interface for topic, picture, comment and ranking endpoints, all on the single
 * /haoduo.php path. Requests take three forms: GETs driven only by a query map, form-encoded POSTs
 * whose fields come from a @FieldMap, and JSON POSTs whose RequestBody is sent with JSON
 * Content-Type and Accept headers. Results are parsed models, lists of them, CbContentList pages,
 * or a raw ResponseBody.
 */
package com.beltetec.network.api;

import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.data.cbdata.CbPicEditUploadData;
import com.beltetec.haoduo.request.data.cbdata.CbSurfRankData;
import com.beltetec.haoduo.request.data.cbdata.CbUserSurfData;
import com.beltetec.haoduo.request.data.cbdata.CbWeekFeederData;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbentity.CbProfessionalValue;
import com.beltetec.haoduo.request.data.cbentity.CbSinglePicData;
import com.beltetec.haoduo.request.data.cbentity.CbTopicData;
import com.beltetec.haoduo.request.data.cbentity.CbTrendData;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TopicService {
    /**
     * submitForm and submitFormAction have identical signatures and annotations, so the choice
     * between them does not change the request that is sent.
     */
    @FormUrlEncoded
    @POST("/haoduo.php")
    Call<ResponseBody> submitForm(@QueryMap Map<String, Object> queryMap, @FieldMap Map<String, Object> request);

    @FormUrlEncoded
    @POST("/haoduo.php")
    Call<ResponseBody> submitFormAction(@QueryMap Map<String, Object> queryMap, @FieldMap Map<String, Object> request);

    /**
     * A single CbTopicData is parsed from the body; the query map decides which topic the server
     * returns.
     */
    @GET("/haoduo.php")
    Call<CbTopicData> getTopic(@QueryMap Map<String, Object> queryMap);

    @GET("/haoduo.php")
    Call<List<CbSinglePicData>> getPicList(@QueryMap Map<String, Object> queryMap);

    @GET("/haoduo.php")
    Call<List<CbTopicData>> getTopicList(@QueryMap Map<String, Object> queryMap);

    /**
     * Returns the raw ResponseBody, which the caller has to read or close to free the connection;
     * postJsonBody has the same shape.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/haoduo.php")
    Call<ResponseBody> postTopicJson(@QueryMap Map<String, Object> queryMap, @Body RequestBody request);

    /**
     * 获取画作列表
     */
    @GET("/haoduo.php")
    Call<List<CbSinglePicData>> getPicFeed(@QueryMap Map<String, Object> queryMap);

    /**
     * This form POST is parsed as a list of CbSinglePicData, unlike the other form methods here,
     * which return a raw body or CbUserSurfData.
     */
    @FormUrlEncoded
    @POST("/haoduo.php")
    Call<List<CbSinglePicData>> postPicForm(@QueryMap Map<String, Object> queryMap, @FieldMap Map<String, Object> request);

    /**
     * Json请求 返回评论
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/haoduo.php")
    Call<CbAnliComment> postAnliComment(@QueryMap Map<String, Object> queryMap, @Body RequestBody request);

    /**
     * 获取评论列表
     */
    @GET("/haoduo.php")
    Call<CbContentList<CbAnliComment>> getAnliComments(@QueryMap Map<String, Object> queryMap);

    /**
     * 获取响应对象
     */
    @GET("/haoduo.php")
    Call<ResponseBody> getResponseBody(@QueryMap Map<String, Object> queryMap);


    /**
     * 获取职业技能列表
     */
    @GET("/haoduo.php")
    Call<List<CbProfessionalValue>> getProfessionalValues(@QueryMap Map<String, Object> queryMap);

    /**
     * 发送Json请求
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/haoduo.php")
    Call<ResponseBody> postJsonBody(@QueryMap Map<String, Object> queryMap, @Body RequestBody request);

    /**
     * Parses a single picture, whereas getPicList, getPicFeed and getPicsPage parse lists of the
     * same type.
     */
    @GET("/haoduo.php")
    Call<CbSinglePicData> getSinglePic(@QueryMap Map<String, Object> queryMap);

    /**
     * 获取画作列表
     */
    @GET("/haoduo.php")
    Call<List<CbSinglePicData>> getPicsPage(@QueryMap Map<String, Object> queryMap);

    /**
     * 提交用户冲浪
     */
    @FormUrlEncoded
    @POST("/haoduo.php")
    Call<CbUserSurfData> submitUserSurf(@QueryMap Map<String, Object> queryMap, @FieldMap Map<String, Object> request);

    /**
     * 获取评论
     */
    @GET("/haoduo.php")
    Call<CbAnliComment> getAnliComment(@QueryMap Map<String, Object> queryMap);

    /**
     * getTopicsNew, getTopicsRecommend and getTopicsHot share getTopicList's signature; only the
     * query map a caller passes tells them apart.
     */
    @GET("/haoduo.php")
    Call<List<CbTopicData>> getTopicsNew(@QueryMap Map<String, Object> queryMap);

    @GET("/haoduo.php")
    Call<List<CbTopicData>> getTopicsRecommend(@QueryMap Map<String, Object> queryMap);

    /**
     * 获取本周投稿
     */
    @GET("/haoduo.php")
    Call<List<CbWeekFeederData>> getWeekFeeders(@QueryMap Map<String, Object> queryMap);

    @GET("/haoduo.php")
    Call<List<CbTopicData>> getTopicsHot(@QueryMap Map<String, Object> queryMap);

    /**
     * 获取动态消息
     */
    @GET("/haoduo.php")
    Call<CbContentList<CbTrendData>> getTrends(@QueryMap Map<String, Object> queryMap);

    /**
     * 获取冲浪排行
     */
    @GET("/haoduo.php")
    Call<List<CbSurfRankData>> getSurfRanks(@QueryMap Map<String, Object> queryMap);

    /**
     * 获取画作投稿列表
     */
    @GET("/haoduo.php")
    Call<List<CbPicEditUploadData>> getPicEditUploads(@QueryMap Map<String, Object> queryMap);
}
