/*
 * Retrofit interface for the tag endpoints, all on /haoduo.php. The GETs parse tags in several
 * shapes, either as a bare list or wrapped in CbContentList, and postTagJson posts a JSON body and
 * returns the raw response.
 */
package com.beltetec.network.api;

import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbdata.tag.AZTagDetailData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagDetailData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every method uses the same path, so the query map alone tells the endpoints apart; a map meant
 * for one method sent through another would be parsed into the wrong type.
 */
public interface TagService {
    /**
     * 获取标签列表
     */
    @GET("/haoduo.php")
    Call<List<AZTagDetailData>> getAZTagDetails(@QueryMap Map<String, Object> queryMap);

    /**
     * 获取标签列表
     */
    @GET("/haoduo.php")
    Call<CbContentList<TagSimpleData>> getTagSimples(@QueryMap Map<String, Object> queryMap);

    /**
     * 获取标签列表
     */
    @GET("/haoduo.php")
    Call<CbContentList<TagDetailData>> getTagDetails(@QueryMap Map<String, Object> queryMap);

    /**
     * 获取标签详情
     */
    @GET("/haoduo.php")
    Call<TagDetailData> getTagDetail(@QueryMap Map<String, Object> queryMap);

    /**
     * Json请求
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/haoduo.php")
    Call<ResponseBody> postTagJson(@QueryMap Map<String, Object> queryMap, @Body RequestBody request);

    /**
     * 获取标签简要信息列表
     */
    @GET("/haoduo.php")
    Call<List<TagSimpleData>> getTagSimpleList(@QueryMap Map<String, Object> queryMap);
}
