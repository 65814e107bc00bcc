/*
 * Declares the Retrofit calls for /haoduo.php; every method uses that one path, the "m" and "a"
 * entries of the query map choose the server action, and the return type chooses how the reply is
 * decoded.
 */
package com.beltetec.network.api;

import com.beltetec.haoduo.request.data.cbdata.CbActivityData;
import com.beltetec.haoduo.request.data.cbdata.CbNoticeActionResult;
import com.beltetec.haoduo.request.data.cbdata.CbNoticeData;
import com.beltetec.haoduo.request.data.cbdata.app.AppRecommendBannerData;
import com.beltetec.haoduo.request.data.cbdata.app.AppRecommendSubjectData;
import com.beltetec.haoduo.request.data.cbdata.base.CbContentList;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendLinkData;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 后台服务连接口
 */
public interface HaoduoService {

    /**
     * 获取banner
     */
    @GET("/haoduo.php")
    Call<List<AppRecommendBannerData>> getBanners(@QueryMap Map<String, Object> options);

    /**
     * 获取运营公告
     */
    @GET("/haoduo.php")
    Call<CbNoticeData> getNotice(@QueryMap Map<String, Object> options);

    /**
     * 获取专题数据 m=App&a=get_subjects
     */
    @GET("/haoduo.php")
    Call<CbContentList<AppRecommendSubjectData>> getSubjects(@QueryMap Map<String, Object> options);

    /**
     * 获取活动列表 m=Active&a=active_list
     */
    @GET("/haoduo.php")
    Call<List<CbActivityData>> getActivities(@QueryMap Map<String, Object> options);

    /**
     * 获取公告的action内容 m=NoticeBehavior
     */
    @GET("/haoduo.php")
    Call<CbNoticeActionResult> getNoticeAction(@QueryMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("/haoduo.php")
    Call<ResponseBody> postFeedback(
            @QueryMap Map<String, Object> options,
            @FieldMap Map<String, Object> fields);

    /**
     * 获取专题的内容列表
     */
    @GET("/haoduo.php")
    Call<CbContentList<TrendLinkData>> getTrendLinks(@QueryMap Map<String, Object> options);
}
