/*
 * Declares the Retrofit calls made against /cosplay.php, where only the query map decides which
 * server operation runs.
 */
package com.beltetec.network.api;

import com.beltetec.haoduo.request.data.cbdata.SupportItem;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbdata.cosplay.CbCosplayDetailItem;
import com.beltetec.haoduo.request.data.cbdata.cosplay.CbCosplayListItem;
import com.beltetec.haoduo.request.data.cbdata.cosplay.CbCosplaySupportComment;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * All five methods share one path and differ only in their declared return type, which tells the
 * converter how to decode the reply; getCosplayRaw leaves the reply undecoded as a ResponseBody
 * for the caller to read.
 */
public interface CosplayService {

    /**
     * 获取原始响应内容
     */
    @GET("/cosplay.php")
    Call<ResponseBody> getCosplayRaw(@QueryMap Map<String, Object> options);


    /**
     * 获取cosplay内容列表
     */
    @GET("/cosplay.php")
    Call<CbContentList<CbCosplayListItem>> getCosplayList(@QueryMap Map<String, Object> options);

    /**
     * 获取cosplay支持项列表
     */
    @GET("/cosplay.php")
    Call<List<SupportItem>> getCosplaySupportItems(@QueryMap Map<String, Object> options);

    /**
     * 获取cosplay支持评论列表
     */
    @GET("/cosplay.php")
    Call<CbContentList<CbCosplaySupportComment>> getCosplaySupportComments(@QueryMap Map<String, Object> options);

    /**
     * 获取cosplay内容详情
     */
    @GET("/cosplay.php")
    Call<CbCosplayDetailItem> getCosplayDetail(@QueryMap Map<String, Object> options);


}
