/*
 * Declares the Retrofit endpoints on "/promotion.php", a second server script that, like the main
 * API, picks its action from the query map entries. GET methods return raw bodies, lists,
 * CbContentList pages or single beans parsed by the shared Gson converter. POST methods send
 * either a form field map or a JSON RequestBody alongside the query map.
 */
package com.beltetec.network.api;

import com.beltetec.haoduo.request.data.cbdata.ad.CbAdData;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppAdConfig;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppCommentChildData;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppCommentData;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppDetailData;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PromotionApiService {

    //获取数据
    @GET("/promotion.php")
    Call<ResponseBody> getAppRaw(@QueryMap Map<String, Object> map);

    //获取数据 广告配置列表
    @GET("/promotion.php")
    Call<List<CbAppAdConfig>> getAppAdConfigs(@QueryMap Map<String, Object> map);


    /**
     * Expects a top-level JSON array of CbAdData; a reply of another shape fails in Gson.
     */
    @GET("/promotion.php")
    Call<List<CbAdData>> getAdList(@QueryMap Map<String, Object> map);


    //获取实体列表
    @GET("/promotion.php")
    Call<CbContentList<CbAppCommentData>> getAppCommentPage(@QueryMap Map<String, Object> map);

    //获取实体列表
    @GET("/promotion.php")
    Call<CbContentList<CbAppCommentChildData>> getAppChildCommentPage(@QueryMap Map<String, Object> map);

    /**
     * Returns one comment object, unlike the paged getAppCommentPage.
     */
    @GET("/promotion.php")
    Call<CbAppCommentData> getAppComment(@QueryMap Map<String, Object> map);

    /**
     * Returns a single detail object for whatever item the query map identifies.
     */
    @GET("/promotion.php")
    Call<CbAppDetailData> getAppDetail(@QueryMap Map<String, Object> map);

    /**
     * The reply is raw, so the caller reads and closes the ResponseBody itself.
     */
    @FormUrlEncoded
    @POST("/promotion.php")
    Call<ResponseBody> postAppForm(@QueryMap Map<String, Object> getParams, @FieldMap Map<String, Object> paramsBody);

    //提交数据成功 转换为json
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/promotion.php")
    Call<CbAppCommentData> submitAppComment(@QueryMap Map<String, Object> getParams, @Body RequestBody body);

    //提交数据成功 转换为json
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/promotion.php")
    Call<CbAppCommentChildData> submitAppChildComment(@QueryMap Map<String, Object> getParams, @Body RequestBody body);

}
