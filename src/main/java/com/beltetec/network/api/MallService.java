/*
 * Retrofit interface for the mall endpoints. All three are GETs on /haoduo.php and differ only in
 * the element type parsed from the response, so the query map passed in must name an action that
 * returns that shape.
 */
package com.beltetec.network.api;

import com.beltetec.haoduo.request.data.cbdata.mall.CbMallGroup;
import com.beltetec.haoduo.request.data.cbdata.mall.CbMallItem;
import com.beltetec.haoduo.request.data.cbdata.mall.CbMallRecommendItem;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MallService {
    /**
     * 商品搜索
     */
    @GET("/haoduo.php")
    Call<List<CbMallItem>> getMallItems(@QueryMap Map<String, Object> queryMap);

    /**
     * 推荐产品库列表
     */
    @GET("/haoduo.php")
    Call<List<CbMallGroup>> getMallGroups(@QueryMap Map<String, Object> queryMap);

    /**
     * 产品库商品列表
     */
    @GET("/haoduo.php")
    Call<List<CbMallRecommendItem>> getMallRecommendItems(@QueryMap Map<String, Object> queryMap);
}
